/*
 * Settings screen where the user picks one of four colour themes and saves it. On creation it
 * applies the stored theme, reads the saved value through AppTheme into the theme field and marks
 * the matching image. Each option handler only changes that field and redraws the marker. Nothing
 * is stored until save writes the value, returns result code 20 and closes the screen. The static
 * loadTheme lets other activities apply the stored theme before their layout is set.
 */
package com.pelvaro.englishdictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class AppSetting extends AppCompatActivity {

    private ImageView imageViewDefault,imageViewDarkBlue,imageViewDarkLight,imageViewRed;
    private  int theme;
    private AppTheme appTheme;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set before setContentView, because only views inflated afterwards
        // pick it up.
        loadTheme(this);
        setContentView(R.layout.activity_app_setting);
        try{
            imageViewDefault=(ImageView)findViewById(R.id.imageViewDefault);
            imageViewDarkBlue=(ImageView)findViewById(R.id.imageViewDarkBlue);
            imageViewDarkLight=(ImageView)findViewById(R.id.imageViewDarkLight);
            imageViewRed=(ImageView)findViewById(R.id.imageViewRed);

            // All four images are blanked first, so that at most the selected one shows the
            // marker.
            clearImage();
            appTheme=new AppTheme(getApplicationContext());
            theme=appTheme.getAppTheme();
            setCurrentSelect();
        }


        catch (Exception x)
        {
            Toast.makeText(getApplicationContext(), "Error on load app setting", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Persists the pending choice, then reports result code 20 with an empty Intent to the
     * activity that started this one for a result.
     */
    public void save(View view){
        try {
            appTheme.saveAppTheme(theme);
            setResult(20,new Intent());
            finish();
        }
        catch (Exception x)
        {
            Toast.makeText(getApplicationContext(), "Error on save app theme", Toast.LENGTH_SHORT).show();
        }
    }
    private void clearImage(){
        imageViewDefault.setImageBitmap(null);
        imageViewDarkBlue.setImageBitmap(null);
        imageViewDarkLight.setImageBitmap(null);
        imageViewRed.setImageBitmap(null);
    }
    /**
     * Marks only the image for the current theme value; a value outside the four constants leaves
     * every image blank.
     */
    private void setCurrentSelect(){
        if(theme==AppTheme.DARK_GREEN){
            imageViewDefault.setImageResource(R.drawable.right);
        }
        else if(theme==AppTheme.DARK_BLUE)
            imageViewDarkBlue.setImageResource(R.drawable.right);
        else if(theme==AppTheme.DARK_LIGHT)
            imageViewDarkLight.setImageResource(R.drawable.right);
        else if(theme==AppTheme.RED)
            imageViewRed.setImageResource(R.drawable.right);
    }
    /**
     * Each option handler only updates the pending choice on screen; leaving without calling save
     * keeps the stored theme unchanged.
     */
    public void setDefault(View view){
        theme=AppTheme.DARK_GREEN;
        clearImage();
        setCurrentSelect();
    }
    public void setDarkBlue(View view){
        theme=AppTheme.DARK_BLUE;
        clearImage();
        setCurrentSelect();
    }
    public void setDarkLight(View view){
        theme=AppTheme.DARK_LIGHT;
        clearImage();
        setCurrentSelect();
    }
    public void setRed(View view){
        theme=AppTheme.RED;
        clearImage();
        setCurrentSelect();
    }
    /*******************Load Theme*******************/
    static void loadTheme(AppCompatActivity activity){
        // DARK_GREEN has no branch, so that value keeps the activity's own theme; a thrown
        // exception is swallowed with the same result.
        try{
            AppTheme appTheme=new AppTheme(activity.getApplicationContext());
            final int currentTheme= appTheme.getAppTheme();
            if(currentTheme==AppTheme.DARK_LIGHT){
                activity.setTheme(R.style.AppThemeBlack);
            }
            else  if(currentTheme==AppTheme.RED){
                activity.setTheme(R.style.AppThemeRed);
            }
            else  if(currentTheme==AppTheme.DARK_BLUE){
                activity.setTheme(R.style.AppThemeDarkBlue);
            }
        }
        catch (Exception x){}
    }
    /*******************End of Load Theme*******************/
}
