/*
 * Runs a splash screen that, on a launch before setup has succeeded and with a network, downloads
 * all content from a JSON web service and rebuilds the local SQLite tables before opening the
 * Drawer activity. onCreate reads the firstTime preference. While it is not yet true,
 * checkInternetConnection either starts LongOperation or, when offline, falls back to the delayed
 * Drawer launch. Once it is true, only the delayed launch runs. LongOperation fetches the body on
 * a background thread, then onPostExecute parses it on the main thread, fills the shared Column
 * lists for one content type at a time and calls sqlite to replace that table. Only a pass that
 * reaches the end of the type loop sets firstTime to true, so a failed setup runs again on the
 * next start.
 */
package com.galvibex.jainapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
{

    protected boolean _active = true;
    /**
     * Delay in milliseconds before the splash hands over to Drawer; 3000 gives three seconds.
     */
    protected int _splashTime = 3000;
    LinearLayout home;

    /**
     * Parallel lists with one record per index, so entry i of each list comes from the same JSON
     * object. onPostExecute replaces them with fresh lists for each content type before sqlite
     * reads them.
     */
    List<String> ColumnId, ColumnIdentifier,ColumnTitle,ColumnSubTitle,ColumnDescription,ColumnName;

    ProgressDialog progressDialog;

    /**
     * Database helper used by sqlite, which opens it before each table rewrite and closes it
     * after.
     */
    Bhaktamar_database sqlite_obj;
    /**
     * Content types in processing order. Each name is both the key read from wsResponse and the
     * table name passed to sqlite, so a new type needs a matching JSON array and a branch in
     * sqlite.
     */
    String[] types = {"aarti","argh", "bhajan","chalisa","doha","pooja","stuti","staticpage","bhaktamar"};

    String DeviceName,DeviceModel;
    /**
     * The response stream, line buffer and body text are fields written by doInBackground on the
     * worker thread. result keeps its last value, which stays null if the first download fails.
     */
    InputStream is = null;

    /**
     * The server base comes from the jainapp.server system property when it is set, else from the
     * default host. The query string selects the JSON web service action that returns every
     * content type in one response.
     */
    String url=System.getProperty("jainapp.server", "https://api.service.example")+"/index.php?c=webservices&a=json&_un=YOUR_USERNAME&_p=YOUR_PASSWORD";

    String line = null;
    String result = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Lifts all StrictMode thread restrictions for the main thread, so disk or network work
        // started there is not reported or blocked by the policy.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        setContentView(R.layout.activity_main);

        sqlite_obj=new Bhaktamar_database(this);

        // Only on API 19 and below, lays the content out full screen behind the system bars and
        // dims them.
        if ( Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT )
        {
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE );
        }

        SharedPreferences prefs =PreferenceManager.getDefaultSharedPreferences(this);

        // firstTime defaults to false, meaning setup has not succeeded yet; onPostExecute writes
        // true only after the type loop finishes without an exception.
        if(!prefs.getBoolean("firstTime", false))
        {
            this.checkInternetConnection();
        }
        else
        {
            // Setup is already done: show the splash for _splashTime, then finish this activity so
            // Back does not return to it, and open Drawer.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    finish();
                    Intent intent = new Intent(MainActivity.this,Drawer.class);
                    startActivity(intent);
                }
            }, _splashTime);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Looks up the mobile and Wi-Fi network info and starts the download only when either one
     * reports CONNECTED. A null NetworkInfo, as on a device without that network type, counts as
     * not connected. Returns whether the download was started.
     */
    private boolean checkInternetConnection()
    {
        // get Connectivity Manager object to check connection
        boolean avail = false;
        ConnectivityManager connec;

        connec = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE), wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Check for network connections
        if (
                (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                        (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)
                )
        {
            avail=true;
            // Work continues asynchronously, so the splash stays up until onPostExecute launches
            // Drawer.
            new LongOperation().execute();
        }
        else
        {
            // not connected: skip setup and open the drawer after the splash delay
            Toast.makeText(this, " Not Connected ", Toast.LENGTH_LONG).show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    finish();
                    Intent intent = new Intent(MainActivity.this,Drawer.class);
                    startActivity(intent);
                }
            }, _splashTime);

        }
        return avail;
    }



    /**
     * Rewrites table tbl from the Column lists: delete_all runs first, then one insert per index
     * from 0 to ColumnIdentifier.size() - 1. A tbl outside the known names runs only the
     * delete_all call. For types that have a subtitle, it is trimmed and sentence-cased, so "
     * SHRI aarti " becomes "SHRI aarti", then "S" + "hri aarti" = "Shri aarti". It must be
     * non-empty after trimming, or substring throws and the caller's catch ends setup.
     */
    private void sqlite(String tbl)
    {
        sqlite_obj.open();
        sqlite_obj.delete_all(tbl);
       String subtitle;

        if(tbl.equals("aarti"))
        {
            for(int i=0;i<ColumnIdentifier.size();i++)
            {
                subtitle = ColumnSubTitle.get(i).toString().trim();
                subtitle = subtitle.substring(0, 1).toUpperCase() + subtitle.substring(1).toLowerCase();

                sqlite_obj.insert_aarti(ColumnIdentifier.get(i).toString(),ColumnTitle.get(i).toString().trim(),subtitle,ColumnDescription.get(i).toString(),ColumnName.get(i).toString());
            }
        }
        else if(tbl.equals("argh"))
        {
            for(int i=0;i<ColumnIdentifier.size();i++)
            {
                subtitle = ColumnSubTitle.get(i).toString().trim();
                subtitle = subtitle.substring(0, 1).toUpperCase() + subtitle.substring(1).toLowerCase();

                sqlite_obj.insert_argh(ColumnIdentifier.get(i).toString(),ColumnTitle.get(i).toString().trim(),subtitle,ColumnDescription.get(i).toString(),ColumnName.get(i).toString());
            }
        }
        else if(tbl.equals("bhajan"))
        {
            for(int i=0;i<ColumnIdentifier.size();i++)
            {
                subtitle = ColumnSubTitle.get(i).toString().trim();
                subtitle = subtitle.substring(0, 1).toUpperCase() + subtitle.substring(1).toLowerCase();

                sqlite_obj.insert_bhajan(ColumnIdentifier.get(i).toString(),ColumnTitle.get(i).toString().trim(),subtitle,ColumnDescription.get(i).toString(),ColumnName.get(i).toString());
            }
        }
        else if(tbl.equals("chalisa"))
        {
            for(int i=0;i<ColumnIdentifier.size();i++)
            {
                subtitle = ColumnSubTitle.get(i).toString().trim();
                subtitle = subtitle.substring(0, 1).toUpperCase() + subtitle.substring(1).toLowerCase();

                sqlite_obj.insert_chalisa(ColumnIdentifier.get(i).toString(),ColumnTitle.get(i).toString().trim(),subtitle,ColumnDescription.get(i).toString(),ColumnName.get(i).toString());
            }
        }
        else if(tbl.equals("doha"))
        {
            for(int i=0;i<ColumnIdentifier.size();i++)
            {
                subtitle = ColumnSubTitle.get(i).toString().trim();
                subtitle = subtitle.substring(0, 1).toUpperCase() + subtitle.substring(1).toLowerCase();

                sqlite_obj.insert_doha(ColumnIdentifier.get(i).toString(),ColumnTitle.get(i).toString().trim(),subtitle,ColumnDescription.get(i).toString(),ColumnName.get(i).toString());
            }
        }
        else if(tbl.equals("pooja"))
        {
            for(int i=0;i<ColumnIdentifier.size();i++)
            {
                subtitle = ColumnSubTitle.get(i).toString().trim();
                subtitle = subtitle.substring(0, 1).toUpperCase() + subtitle.substring(1).toLowerCase();

                sqlite_obj.insert_pooja(ColumnIdentifier.get(i).toString(),ColumnTitle.get(i).toString().trim(),subtitle,ColumnDescription.get(i).toString(),ColumnName.get(i).toString());
            }
        }
        else if(tbl.equals("stuti"))
        {
            for(int i=0;i<ColumnIdentifier.size();i++)
            {
                subtitle = ColumnSubTitle.get(i).toString().trim();
                subtitle = subtitle.substring(0, 1).toUpperCase() + subtitle.substring(1).toLowerCase();

                sqlite_obj.insert_stuti(ColumnIdentifier.get(i).toString(),ColumnTitle.get(i).toString().trim(),subtitle,ColumnDescription.get(i).toString(),ColumnName.get(i).toString());
            }
        }
        else if(tbl.equals("staticpage"))
        {
            // Static pages carry no subtitle or type, so only identifier, title and content are
            // stored, and ColumnSubTitle and ColumnName are not read.
            for(int i=0;i<ColumnIdentifier.size();i++)
            {
                sqlite_obj.insert_static_pages(ColumnIdentifier.get(i).toString(),ColumnTitle.get(i).toString().trim(),ColumnDescription.get(i).toString());
            }
        }
        else if(tbl.equals("bhaktamar"))
        {
            // Bhaktamar rows store the type value from ColumnName but no subtitle.
            for(int i=0;i<ColumnIdentifier.size();i++)
            {
                sqlite_obj.insert_bhaktamar(ColumnIdentifier.get(i).toString(),ColumnTitle.get(i).toString().trim(),ColumnDescription.get(i).toString(),ColumnName.get(i).toString());
            }
        }
        sqlite_obj.close();
    }

    /**
     * Downloads the web-service body off the main thread. Back on the main thread it parses the
     * body, rewrites each table and then opens Drawer whether setup succeeded or not.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {

        // Need to set up the dialog box's messages before showing them
        protected void onPreExecute()
        {
            // A non-cancellable dialog covers the splash until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setTitle("Processing...");
            progressDialog.setMessage("Please wait...we are doing setup Jain App.");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }
        @Override
        protected String doInBackground(String... params) {

            // A failed request is only logged. is keeps its previous value, null on the first run,
            // so the read below then throws and is logged too.
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(url);
                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
            } catch (Exception e) {
                Log.e("Webservice 1", e.toString());
            }
            //convert response to string
            //read content
            try {

                // Reads the body as UTF-8 with an 8-character buffer. Lines are appended without
                // separators, so line breaks in the response are dropped, which JSON parsing does
                // not need.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"),8);
                StringBuilder sb = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                is.close();
                //close content
                result = sb.toString();
            } catch (Exception e) {
                Log.e("Webservice 2", e.toString());
            }
            // Returns the field, so a failed read yields whatever result held before, null on the
            // first attempt.
            return result;
        }

        protected void onPostExecute(String result1)
        {
            JSONObject jObject;
            try {
                // A null or non-JSON body throws here and goes to the catch, leaving firstTime
                // unset.
                jObject = new JSONObject(result1);
                JSONObject wsResponse=jObject.getJSONObject("wsResponse");

                // Handles the types in array order. A missing key, a non-array value or a missing
                // field throws and stops the loop. Tables for earlier types are then already
                // rewritten, later ones are not touched, and firstTime stays false.
                for(int i=0;i<types.length;i++)
                {
                    JSONArray Jarray ;
                    if(types[i].equals("staticpage"))
                    {
                        // Static pages read only identifier, title and content from each object.
                        Jarray = (JSONArray) wsResponse.get(types[i]);
                        ColumnId= new ArrayList<String>();
                        ColumnIdentifier= new ArrayList<String>();
                        ColumnTitle= new ArrayList<String>();
                        ColumnDescription= new ArrayList<String>();

                        for(int j=0;j<Jarray.length();j++)
                        {
                            JSONObject jsonobject = Jarray.getJSONObject(j);
                            ColumnIdentifier.add(jsonobject.getString("identifier"));
                            ColumnTitle.add(jsonobject.getString("title"));
                            ColumnDescription.add(jsonobject.getString("content"));
                        }

                        sqlite(types[i]);
                    }
                    else if(types[i].equals("bhaktamar"))
                    {
                        Jarray = (JSONArray) wsResponse.get(types[i]);
                        ColumnIdentifier= new ArrayList<String>();
                        ColumnTitle= new ArrayList<String>();
                        ColumnDescription= new ArrayList<String>();
                        ColumnName= new ArrayList<String>();

                        for(int j=0;j<Jarray.length();j++)
                        {
                            JSONObject jsonobject =Jarray.getJSONObject(j);
                            ColumnIdentifier.add(jsonobject.getString("identifier"));
                            ColumnTitle.add(jsonobject.getString("title"));
                            ColumnDescription.add(jsonobject.getString("content"));
                            ColumnName.add(jsonobject.getString("type"));
                        }
                        sqlite(types[i]);
                    }
                    else
                    {
                        // The remaining types read all five fields, including the subtitle and
                        // type that sqlite stores for these tables.
                        Jarray = (JSONArray) wsResponse.get(types[i]);
                        ColumnIdentifier= new ArrayList<String>();
                        ColumnTitle= new ArrayList<String>();
                        ColumnSubTitle= new ArrayList<String>();
                        ColumnDescription= new ArrayList<String>();
                        ColumnName= new ArrayList<String>();

                        for(int j=0;j<Jarray.length();j++)
                        {
                            JSONObject jsonobject =Jarray.getJSONObject(j);
                            ColumnIdentifier.add(jsonobject.getString("identifier"));
                            ColumnTitle.add(jsonobject.getString("title"));
                            ColumnSubTitle.add(jsonobject.getString("subtitle"));
                            ColumnDescription.add(jsonobject.getString("content"));
                            ColumnName.add(jsonobject.getString("type"));
                        }
                    }

                    sqlite(types[i]);
                }

                // setup done: later starts open the drawer after the splash
                PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit().putBoolean("firstTime", true).commit();
            }
            catch (Exception e)
            {
                Log.e("Webservice 3", e.toString());
                Toast.makeText(MainActivity.this, "Setup could not be completed. It will run again on the next start.", Toast.LENGTH_LONG).show();
            }

            // Runs after both success and failure, so the dialog closes and Drawer opens either
            // way.
            progressDialog.dismiss();
            Intent intent = new Intent(MainActivity.this,Drawer.class);
            startActivity(intent);
        }
    }
}
