/*
 * Stores and reads the app's colour theme as one of four int constants under the key "t" in the
 * default shared preferences.
 */
package com.pelvaro.englishdictionary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class AppTheme {
    private  Context context;
    public static final int DARK_GREEN=1;
    public static final int DARK_BLUE=2;
    public static final int DARK_LIGHT=3;
    public static final int RED=4;
    public AppTheme(Context context){
         this.context=context;
    }


    public int getAppTheme(){
        try{
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // When nothing has been saved yet, RED (4) is returned.
            return preferences.getInt("t",RED);
        }
        catch (Exception x){
            Toast.makeText(context, "Error on save app theme", Toast.LENGTH_SHORT).show();
        }
        return R.style.AppTheme_NoActionBar;
    }
    public void saveAppTheme(int theme){
        try {
            SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
            e.putInt("t",theme);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following getAppTheme already sees the new value.
            e.apply();
        }
        catch (Exception x){
            Toast.makeText(context, "Error on save app theme", Toast.LENGTH_SHORT).show();
        }
    }
}
