/*
 * Creates the on-device dictionary database and, only when the file is first made, builds the word
 * table and fills it from the bundled word list with one insert per line inside onCreate.
 */
package com.pelvaro.englishdictionary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Table word, read by index: 0 ID, 1 phonetic, 2 definition, 3 word, 4 fav ('0' or '1'). It is
 * filled once from res/raw/words.txt, a line a word: word, phonetic, definition, tab separated.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Kept because onCreate runs later, on the first getReadableDatabase or getWritableDatabase
     * call, and needs it to open the raw resource.
     */
    private Context context;
    public DatabaseHelper(Context context){
        super(context,"dictionary.db",null,1);
        this.context=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table word (ID integer primary key, phonetic text not null, " +
                "definition text not null, word text not null, fav text not null default '0');");
        try (BufferedReader reader=new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(R.raw.words),StandardCharsets.UTF_8))){
            String line;
            while ((line=reader.readLine())!=null){
                // The -1 limit keeps trailing empty fields, so "cat\t\t" still yields three
                // values, two of them empty strings that the not-null columns accept; SQLite fills
                // ID and fav itself.
                db.execSQL("insert into word (word,phonetic,definition) values (?,?,?);",line.split("\t",-1));
            }
        }
        catch (IOException x){
            throw new RuntimeException(x);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
