/*
 * Drives the main word list: it shows an initial search, opens a detail screen for a tapped row
 * and loads 100 more rows whenever the user scrolls to the end. loadWord swaps in a fresh adapter
 * and hands the first page to an AsyncTaskWord, cancelling the previous task, while loadWordSync
 * fills the list on the calling thread. The adapter, query and wordCount fields are shared by the
 * loaders and the scroll listener, with wordCount giving the row offset of the next page.
 */
package com.pelvaro.englishdictionary;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class ListViewClass {
    private ListView listView;
    private  Context context;
    private  View mainView;

    private WordListAdapter adapter;
    private int wordCount=0;
    private  String query;
    private AsyncTaskWord taskWord;

    public ListViewClass(Context context,View mainView) {

        // The adapter must exist before loadListView runs, because loadWord reads its textToSpeech
        // field.
        adapter = new WordListAdapter(context, R.layout.single_row);
        this.context = context;
        this.mainView=mainView;
        loadListView();
    }

    private void loadListView() {

        listView = mainView.findViewById(R.id.listView);

        // An empty query matches every word, so the list opens with the first 100 words.
        loadWord("");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent in=new Intent(context,Detail.class);
                // textView5 holds the word's ID, written there by the adapter's getView, and that
                // ID is passed to Detail under the "ID" extra.
                String uniqueID= ((TextView) view.findViewById(R.id.textView5)).getText().toString();
                in.putExtra("ID",uniqueID);
                context.startActivity(in);
                MainActivity.instance().showIntAd();

            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                                         @Override
                                         public void onScrollStateChanged(AbsListView view, int scrollState) {


                                         }

                                         @Override
                                         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


                                             // onScroll fires repeatedly; paging starts only when
                                             // the last row is visible and the list is not empty.
                                             if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {

                                                 // A page shorter than 100 marks the end: 250 rows
                                                 // gives 250 % 100 = 50 and stops, while exactly 200
                                                 // rows runs one more query that adds nothing.
                                                 if (totalItemCount % 100 != 0) return;
                                                 // A new search's adapter is still filling until its
                                                 // task attaches it to the list.
                                                 if (view.getAdapter() != adapter) return;
                                                 //reached end of list, load the next page
                                                 String s = "select   * from word where word<>'#NAME?' and (word like '" + query.replace("'", "''").replace(" ", "") + "%' or word like '" + query.replace("'", "''") + "%')  limit " + String.valueOf(wordCount) + "," + String.valueOf(100) + " ;";
                                                 // Both queries read 100 rows starting at offset
                                                 // wordCount, e.g. 100 reads rows 101 to 200; the
                                                 // word search writes the offset into the SQL text
                                                 // and the favourites query binds it.
                                                 String[] args = null;
                                                 if (query.toLowerCase().equals("show me fav")) {
                                                     s = "select   * from word where (word<>'#NAME?' and fav='1')  limit ?,100 ;";
                                                     args = new String[]{String.valueOf(wordCount)};
                                                 }
                                                 DatabaseHelper helper = new DatabaseHelper(context);
                                                 // This page query runs on the UI thread inside the
                                                 // scroll callback.
                                                 Cursor cursor = helper.getReadableDatabase().rawQuery(s, args);
                                                 while (cursor.moveToNext()) {


                                                     String definition=cursor.getString(2).replace("\n","");
                                                     String phonetic=cursor.getString(1);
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
                                                     // Counting each added row moves the offset past it
                                                     // for the next page.
                                                     wordCount++;
                                                 }
                                                 cursor.close();
                                                 helper.close();
                                                 // Rows added to an adapter that is already attached
                                                 // only appear once it is notified.
                                                 adapter.notifyDataSetChanged();
                                             }
                                         }
                                     }

        );
    }


    public void loadWord(String Query) {
        query=Query;
        // The old adapter's speech engine is shut down before the field is pointed at a new
        // adapter.
        if(adapter.textToSpeech!=null){
            adapter.textToSpeech.shutdown();
        }
        adapter = new WordListAdapter(context, R.layout.single_row);
        // Cancelling with true may interrupt the old task; its loop also checks isCancelled, and
        // its onPostExecute is skipped, so its rows never reach the list.
        if(taskWord!=null){
            taskWord.cancel(true);
        }
        taskWord=new AsyncTaskWord(context,listView,query,adapter);
        taskWord.execute(query);
        // The offset is set to 100 up front rather than counted; the scroll listener ignores this
        // search until its task attaches the new adapter.
        wordCount = 100;


    }
    /**
     * Runs the same first-page word search as AsyncTaskWord but on the calling thread, counting
     * wordCount from the rows read and attaching the adapter directly; it has no favourites branch
     * and does not filter '#NAME?' rows. A thrown error shows its message as a toast.
     */
    public void loadWordSync(String Query) {
        query=Query;
        try {
            wordCount = 0;
            adapter = new WordListAdapter(context, R.layout.single_row);

            String s = "select   * from word where (word like '" +
                    query.replace("'", "''").replace(" ", "") + "%' or word like '"
                    + query.replace("'", "''") + "%')  limit " + String.valueOf(wordCount)+
                    "," + String.valueOf(100) + " ;";

            DatabaseHelper helper=new DatabaseHelper(this.context);

            Cursor cursor = helper.getReadableDatabase().rawQuery(s, null);
            while (cursor.moveToNext()) {

                String definition=cursor.getString(2).replace("\n","");
                String phonetic=cursor.getString(1);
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
                wordCount++;
            }
            cursor.close();
            helper.close();
            listView.setAdapter(adapter);

        } catch (Exception x) {
            Toast.makeText(context, x.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
