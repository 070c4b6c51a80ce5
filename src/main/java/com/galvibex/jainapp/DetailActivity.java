/*
 * Shows one entry from the table named by the intent extra "type" in lower case, picking the row
 * whose identifier is the "content" extra. The row's title, subtitle and HTML description fill the
 * toolbar and the text views, and a drawable with the same name as the table is used as the
 * watermark. Text size follows a SeekBar that cannot be left below 7. A bold flag, a default size
 * and a line-spacing multiplier come from the default shared preferences; they are applied on
 * create and again when the settings activity returns.
 */
package com.galvibex.jainapp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

public class DetailActivity extends AppCompatActivity {
    TextView text_content,text_title,text_subtitle;
    String title,subtitle,Description,Get_type,Get_Identifier;
    Bhaktamar_database sqlite_obj;
    ImageView Watermark;
    SeekBar seekBar;
    /**
     * Last SeekBar progress, which is also the current text size in sp.
     */
    int p=0;
    int position;
    Boolean text_type;
    int size;
    float space;

    /**
     * Request code for the settings activity, matched in onActivityResult.
     */
    private static final int RESULT_SETTINGS = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.detail);

        /******* Database Handling ********/
        sqlite_obj = new Bhaktamar_database(getApplicationContext());

        /******* Get Data ********/
        Bundle bundle = getIntent().getExtras();
        Get_type = bundle.getString("type");
        Get_Identifier =  bundle.getString("content");
        //Select Table According Table Name =  Get_type
        String table_name= Get_type.toLowerCase();
        sqlite_obj.open();
        Cursor c = sqlite_obj.getContent(table_name,Get_Identifier);

        if (c != null) {
            if (c.moveToFirst()) {
                // Each row overwrites the three fields, so if several rows match, the last one is
                // shown; if none match, the fields stay null.
                do {
                    title = c.getString(c.getColumnIndexOrThrow("title"));

                    subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));

                    Description = c.getString(c.getColumnIndexOrThrow("description"));

                } while (c.moveToNext());
            }

        }
        c.close();
        sqlite_obj.close();
        /******* Toolbar ********/
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and later, the low-profile flag dims the system bars while this text is
            // shown.
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }


        /******* TextView ********/
        text_content = (TextView)findViewById(R.id.aartitext);
        text_title = (TextView)findViewById(R.id.aartititle);
        text_subtitle = (TextView)findViewById(R.id.aartisubtitle);

        /********Watermark Image*******/
        Watermark = (ImageView)findViewById(R.id.watermark);
        /*******  Set Value ********/
        text_content.setText(Html.fromHtml(Description));
        text_title.setText(title);
        text_subtitle.setText("("+subtitle+")");


        /**** Get Package Name and Dynamically Set Watermark image**/
        String PACKAGE_NAME = getPackageName();
        // The drawable is resolved by name at run time, for example "<package>:drawable/chalisa";
        // getIdentifier returns 0 when no drawable has that name.
        int imgId = getResources().getIdentifier(PACKAGE_NAME+":drawable/"+table_name , null, null);
        Watermark.setImageBitmap(BitmapFactory.decodeResource(getResources(), imgId));


        // Set Default Seekbar
        seekBar = (SeekBar)findViewById(R.id.seekbar);

        // Set Progress Listener
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // On release, any size below 7 is raised to 7; setProgress then fires
                // onProgressChanged, which applies size 7 to the text.
                if(p < 7){
                    p = 7;
                    seekBar.setProgress(p);
                }

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Progress is used directly as a size in sp, so progress 20 gives 20sp text.
                p = progress;
                text_content.setTextSize(p);

            }
        });

        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        text_type = sharedPrefs.getBoolean("type", true);
        // Sizes are stored as strings and parsed here, so a value that is not a number makes
        // parseInt or parseFloat throw.
        String text_size = sharedPrefs.getString("prefSyncDefaultSize", "16");
            size=Integer.parseInt(text_size);
        String lineSpace = sharedPrefs.getString("prefSynclineSpace", "1");
            space=Float.parseFloat(lineSpace);
        if(text_type)
        {
            text_content.setTypeface(null, Typeface.BOLD);

        }
        else
        {
            text_content.setTypeface(null, Typeface.NORMAL);
        }

        text_content.setTextSize(size);
        // No extra spacing is added; space is a multiplier, so 1.5 gives one and a half line
        // heights.
        text_content.setLineSpacing(0,space);
        // Moving the slider to the saved size also fires onProgressChanged, so p and the text size
        // match the preference.
        seekBar.setProgress(size);


    }

    /********* Menu Option **********/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.detailfra, menu);

        menu.findItem(R.id.menu_settings);
        menu.findItem(R.id.action_back);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.menu_settings)
        {
            Intent i = new Intent(this, UserSettingActivity.class);
            // The settings screen is started for a result, and onActivityResult reapplies the
            // preferences when it closes.
            startActivityForResult(i, RESULT_SETTINGS);
        }
        if(id == R.id.action_back)
        {
            // Runs the normal back handling and then finish() to close this activity.
            onBackPressed();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only the request code is checked, so the preferences are read again whatever result
            // the settings screen returned.
            case RESULT_SETTINGS:
                showUserSettings();
                break;

        }

    }
    /**
     * Applies the same preference reads as onCreate to the views that already exist, so settings
     * changes show without reopening the entry.
     */
    private void showUserSettings() {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);

        text_type = sharedPrefs.getBoolean("type", true);
        String text_size = sharedPrefs.getString("prefSyncDefaultSize", "16");
            size=Integer.parseInt(text_size);
        String lineSpace = sharedPrefs.getString("prefSynclineSpace", "1");
        space=Float.parseFloat(lineSpace);
        if(text_type)
        {
            text_content.setTypeface(null, Typeface.BOLD);
        }
        else
        {
            text_content.setTypeface(null, Typeface.NORMAL);
        }

        text_content.setTextSize(size);
        text_content.setLineSpacing(0,space);
        seekBar.setProgress(size);
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }




}
