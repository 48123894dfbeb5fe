/*
 * Applies the saved theme, then reads the row whose ID equals the "ID" string extra and copies its
 * word, phonetic and definition into the views; with no matching row the views keep their layout
 * text.
 */
package com.pelvaro.englishdictionary;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Shows one word's whole entry, looked up by the "ID" extra.
 */
public class Detail extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSetting.loadTheme(this);
        setContentView(R.layout.activity_detail);
        DatabaseHelper helper=new DatabaseHelper(this);
        Cursor cursor=helper.getReadableDatabase().rawQuery("select * from word where ID=?;",
                new String[]{getIntent().getStringExtra("ID")});
        if(cursor.moveToNext()){
            ((TextView)findViewById(R.id.word)).setText(cursor.getString(3));
            ((TextView)findViewById(R.id.phonetic)).setText(cursor.getString(1));
            ((TextView)findViewById(R.id.definition)).setText(cursor.getString(2));
        }
        // Both are closed here because the strings already sit in the views and nothing reads the
        // cursor later.
        cursor.close();
        helper.close();
    }
}
