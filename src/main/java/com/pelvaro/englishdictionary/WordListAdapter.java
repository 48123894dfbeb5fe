/*
 * List adapter for word rows that keeps its own list alongside ArrayAdapter's and reads count and
 * items from that list. getView inflates single_row with a view holder and binds a word's title,
 * phonetic, definition, ID and favourite icon. It also wires two buttons: the speaker reads the
 * title aloud through one TextToSpeech shared by all rows, and the favourite button flips the
 * word's fav column and then has MainActivity load the "show me fav" query.
 */
package com.pelvaro.englishdictionary;

import android.content.Context;
import android.database.Cursor;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WordListAdapter  extends ArrayAdapter{

    private List list=new ArrayList();

    public WordListAdapter(Context context, int resource) {
        super(context, resource);
    }
    /**
     * Rows must be added through this method, because getCount and getItem read only the private
     * list.
     */
    public void add(WordClass wc){
        list.add(wc);
        super.add(wc);
    }
    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    static class ImgHolder{
        TextView body,title,phonetic,ID;
        ImageView FavImageView;

        ImageView SpeakerImageView;
    }
    TextToSpeech textToSpeech;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row=convertView;
        final ImgHolder holder;
        // Holders and listeners are built only for newly inflated rows and reused for recycled
        // ones; the listeners read the holder's fields at click time, so they act on whatever word
        // the row currently shows.
        if(convertView==null){
            LayoutInflater layoutInflater=(LayoutInflater)this.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row=layoutInflater.inflate(R.layout.single_row,parent,false);
            holder=new ImgHolder();

            // Created with the first inflated row and shared by every row's speaker; ListViewClass
            // shuts it down when a new search replaces this adapter.
            if(textToSpeech==null)textToSpeech=new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int i) {
                    // The UK locale is set only when initialisation did not report ERROR.
                    if(i!=TextToSpeech.ERROR){
                        textToSpeech.setLanguage(Locale.UK);
                    }

                }
            });
            holder.title=row.findViewById(R.id.textView2);
            holder.body=row.findViewById(R.id.textView3);
            holder.ID=row.findViewById(R.id.textView5);
            holder.phonetic=row.findViewById(R.id.textView4);
            holder.SpeakerImageView=row.findViewById(R.id.imageView2);
            holder.SpeakerImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // QUEUE_FLUSH drops whatever is still being spoken, so rapid taps say only the
                    // latest word.
                    textToSpeech.speak(holder.title.getText().toString(),TextToSpeech.QUEUE_FLUSH,null);
                }
            });
            holder.FavImageView=row.findViewById(R.id.imageView5);
            holder.FavImageView.setTag(position);
            holder.FavImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity activity = MainActivity.instance();

                    try {

                        String msg, sql;

                        // The toggle follows the database, not the icon: a word already stored
                        // with fav='1' is unmarked, and any other word is marked.
                        if(isInFAV(holder.ID.getText().toString())) {
                            msg = "Word successfully removed from favorite.";
                            sql = "update word set fav='0' where ID=?";
                        }
                        else {
                            msg = "Word successfully added to favorite.";
                            sql = "update word set fav='1' where ID=?";
                        }
                        DatabaseHelper helper = new DatabaseHelper(getContext());
                        helper.getReadableDatabase().execSQL(sql, new Object[]{holder.ID.getText().toString()});
                        helper.close();
                        activity.showMessage(msg);
                        // After either toggle, MainActivity is asked to load the "show me fav"
                        // query in place of the current search.
                        activity.loadWord("show me fav");
                    }
                    catch (Exception e){
                        activity.showMessage(e.getMessage());
                    }
                }
            });

            row.setTag(holder);

        }
        else{
            holder=(ImgHolder)row.getTag();
        }

        WordClass wordClass=(WordClass)this.getItem(position);
        holder.title.setText(wordClass.getTitle());
        holder.phonetic.setText(wordClass.getPhonetic());
        holder.body.setText(wordClass.getDefinition());
        holder.ID.setText(wordClass.getId());
        // fav is compared as a string; only "1" shows fav1, and any other value shows fav0.
        if(wordClass.getFav().equals("1")){
            holder.FavImageView.setImageResource(R.drawable.fav1);
        }
        else{
            holder.FavImageView.setImageResource(R.drawable.fav0);
        }



        return row;
    }

    /**
     * Returns true only when a row with this ID has fav='1'; a failed query shows its message and
     * returns false, so the toggle then marks the word.
     */
    private boolean isInFAV(String ID){
        try {
            DatabaseHelper helper=new DatabaseHelper(getContext());
            Cursor cursor=helper.getReadableDatabase().rawQuery("select  * from word where ID=? and fav='1';",new String[]{ID});
            if (cursor.moveToNext()){
                cursor.close();
                helper.close();
                return true;
            }
            cursor.close();
            helper.close();
        }
        catch (Exception x){
            Toast.makeText(getContext(), x.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return false;

    }
}
