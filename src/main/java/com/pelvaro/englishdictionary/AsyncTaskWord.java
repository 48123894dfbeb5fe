/*
 * Runs the first page of a word search on a background thread, filling the adapter it is given and
 * attaching that adapter to the list when done. ListViewClass creates one of these per search,
 * cancels the previous one and keeps using the same adapter to load further pages.
 */
package com.pelvaro.englishdictionary;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.widget.ListView;

public class AsyncTaskWord extends AsyncTask<String,ListView,Void> {
    private ListView listView;
    private WordListAdapter adapter;
    private String query;
    private Context context;
    public AsyncTaskWord(Context context,ListView listView ,String query,
                         WordListAdapter adapter){

        this.listView=listView;
        this.adapter=adapter;
        this.query=query;
        this.context=context;
    }

    @Override
    protected Void doInBackground(String... params) {
        // The search text comes from execute's first argument and replaces the constructor value,
        // so execute must be given at least one string.
        query=params[0];
        // Matches words that start with the query either with spaces removed or as typed, e.g.
        // "ice cream" finds both "icecream…" and "ice cream…"; single quotes are doubled, and
        // limit 0,100 takes the first 100 rows.
        String sqlWord= "select   * from word where word<>'#NAME?' and (word like '" +
                query.replace("'", "''").replace(" ", "") + "%' or word like '"
                + query.replace("'", "''") + "%')  limit " + String.valueOf(0)+
                "," + String.valueOf(100) + " ;";
        String sqlFAV="select   * from word where (word<>'#NAME?' and fav='1')  limit " + String.valueOf(0)+
                "," + String.valueOf(100) + " ;";
        String favQuery="show me fav";

        String sql=query.toLowerCase().equals(favQuery)?sqlFAV:sqlWord;

        DatabaseHelper helper=new DatabaseHelper(this.context);
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            // Stops early once a newer search cancels this task; the cursor and helper are still
            // closed below.
            if(isCancelled())break;
            String definition=cursor.getString(2).replace("\n","");
            String phonetic=cursor.getString(1);
            // Long definitions are cut to char_length characters plus "...", e.g. with a length of
            // 50 a 120-character text becomes 53 characters.
            if(definition.length()>context.getResources().getInteger(R.integer.char_length)){
                definition=definition.substring(0,context.getResources().getInteger(R.integer.char_length))+"...";
            }
            if(phonetic.length()>0){
                phonetic="[" + cursor.getString(1) + "]";
            }

            WordClass wc = new WordClass(cursor.getString(0), definition,
                    cursor.getString(3), phonetic,
                    cursor.getString(4));
            adapter.add(wc);

        }
        cursor.close();
        helper.close();
       return null;
    }
    @Override
    protected void onPostExecute(Void aVoid) {

        // Runs on the UI thread and is skipped for a cancelled task, so a superseded search's
        // adapter never reaches the list.
        listView.setAdapter(adapter);
    }
}
