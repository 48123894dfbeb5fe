/*
 * Runs the search screen: it applies the saved theme, records itself as the static instance, hands
 * the whole content view to a ListViewClass, and passes every edit of the search box to that list
 * as a new query. The settings button opens AppSetting for a result, and only result code 20
 * recreates the screen.
 */
package com.pelvaro.englishdictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    /**
     * Reassigned in each onCreate, so after a recreate it points at the new activity, which
     * AppSettingTest checks with assertNotSame.
     */
    private static MainActivity instance;
    private ListViewClass listViewClass;
    private InterstitialAd interstitialAd;

    public static MainActivity instance(){
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSetting.loadTheme(this);
        setContentView(R.layout.activity_main);
        instance=this;
        interstitialAd=new InterstitialAd(this);
        listViewClass=new ListViewClass(this,findViewById(android.R.id.content));
        ((EditText)findViewById(R.id.editText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Called on every change, deletions too, so clearing the box queries with an empty
                // string, which MainActivityTest expects to show the full list again.
                loadWord(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
    public void openSettings(View view){
        // Request code 1 is not checked in onActivityResult; only the result code matters there.
        startActivityForResult(new Intent(this,AppSetting.class),1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // AppSetting answers 20 once a theme is saved; recreating runs the theme loading again.
        if(resultCode==20){
            recreate();
        }
    }
    public void loadWord(String text){
        listViewClass.loadWord(text);
    }
    public void showMessage(String msg){
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
    public void showIntAd(){
        interstitialAd.show();
    }
}
