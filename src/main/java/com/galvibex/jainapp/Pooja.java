/*
 * Shows the pooja entries stored in the "pooja" table of Bhaktamar_database as a list of titles
 * with subtitles. It filters that list as the user types in a search box. Tapping a row looks up
 * that title's identifier and opens DetailActivity with it. A bar of icon texts drawn in an asset
 * font either swaps in the Home, Favourite, Feedback or Info fragment or shares the app. The two
 * string lists are shared by the initial load, the search watcher, populateListview and
 * onItemClick, and they always change together.
 */
package com.galvibex.jainapp;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Pooja extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener {

    ListView lvMain;
    /**
     * maintitle_data and subtitle_data are parallel lists: index i in each belongs to the same
     * database row, and onItemClick reads a title by list position, so every add and clear touches
     * both lists.
     */
    private List<String> maintitle_data;
    private List<String> subtitle_data;
    ListAdapter_Pooja adapter;
    Bhaktamar_database sqlite_obj;
    TextView text_home;
    TextView text_fev;
    TextView app_share;
    TextView text_feedback;
    TextView text_info;
     /**
      * Sent as the EXTRA_TEXT of the share intent built in onClick.
      */
     final String shareBody = "https://play.google.com/store/apps/details?id=com.galvibex.jainapp";
    Typeface flaticon;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    /**
     * Holds the "key" argument given by whoever opened this fragment; onDetach puts it back as the
     * activity title.
     */
    String getkey;
    String table_name = "pooja";
    /**
     * Becomes true the first time populateListview runs and is not set back to false anywhere in
     * this class.
     */
    boolean key=false;
    EditText editsearch;
    TextView Emptypooja;
    public Pooja()
    {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pooja, container, false);

        // A banner ad is requested with a default AdRequest each time the view is created.
        AdView ad = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);

        maintitle_data = new ArrayList<>();
        subtitle_data = new ArrayList<>();

        sqlite_obj = new Bhaktamar_database(getActivity());

        adapter = new ListAdapter_Pooja(getActivity(), maintitle_data, subtitle_data);

        lvMain = (ListView) v.findViewById(R.id.lvExp);
        lvMain.setAdapter(adapter);
        lvMain.setOnItemClickListener(this);

        Emptypooja=(TextView)v.findViewById(R.id.emptypooja);

        // The database is opened only for this read and closed right after it; each row adds its
        // "title" and "subtitle" columns, and getColumnIndexOrThrow throws if either column is
        // missing.
        sqlite_obj.open();
        Cursor c = sqlite_obj.getALLData(table_name);

        // An empty cursor skips the loop and leaves both lists empty, which makes the empty-state
        // text below visible.
        if (c != null && c.moveToFirst()) {
            do {

                String title = c.getString(c.getColumnIndexOrThrow("title"));
                String subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));
                maintitle_data.add(title);
                subtitle_data.add(subtitle);
            }while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();
        // The empty message is only ever shown here, from the load at view creation; searching
        // never hides or shows it.
        if (maintitle_data.isEmpty())
            Emptypooja.setVisibility(View.VISIBLE);

        // The icon TextViews hold glyph characters that render as icons only with this asset font.
        flaticon=Typeface.createFromAsset(getActivity().getAssets(),"flaticon.ttf");
        text_home=(TextView)v.findViewById(R.id.hom);
        text_home.setTypeface(flaticon);
        text_home.setOnClickListener(this);

        text_fev=(TextView)v.findViewById(R.id.fev);
        text_fev.setTypeface(flaticon);
        text_fev.setOnClickListener(this);

        app_share=(TextView)v.findViewById(R.id.share);
        app_share.setTypeface(flaticon);
        app_share.setOnClickListener(this);

        text_feedback=(TextView)v.findViewById(R.id.feedback);
        text_feedback.setTypeface(flaticon);
        text_feedback.setOnClickListener(this);

        text_info=(TextView)v.findViewById(R.id.infod);
        text_info.setTypeface(flaticon);
        text_info.setOnClickListener(this);

        editsearch=(EditText)v.findViewById(R.id.search);
        // For each edit, the TextWatcher order gives the search flow: beforeTextChanged empties
        // the lists, onTextChanged refills them with matches, and afterTextChanged reloads every
        // row if the box has become empty.
        editsearch.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3)
            {

                // Clearing before each edit means populateListview, which only appends, starts
                // from empty lists instead of adding matches onto the previous results.
                maintitle_data.clear();
                subtitle_data.clear();

            }
            // Runs a database search with the full current text, not just the typed character; for
            // example, typing "a" then "b" searches "a" and then "ab".
            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3)
            {
                //this keyword is executing when start of text change

                populateListview(cs.toString());

            }

                // When the box is emptied, the search for "" has already run in onTextChanged;
                // this block clears the lists again and reloads all rows with getALLData, so the
                // list shows the whole table.
                @Override
                public void afterTextChanged(Editable arg0) {
                    //this keyword is executing when end of text change


                if(editsearch.getText().toString().equals(""))
                {
                    maintitle_data.clear(); subtitle_data.clear();
                    sqlite_obj.open();
                    Cursor c = sqlite_obj.getALLData(table_name);
                    if (c != null && c.moveToFirst()) {
                        do {

                            String title = c.getString(c.getColumnIndexOrThrow("title"));
                            String subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));
                            maintitle_data.add(title);
                            subtitle_data.add(subtitle);
                        }while (c.moveToNext());
                    }

                    c.close();
                    sqlite_obj.close();

                    adapter = new ListAdapter_Pooja(getActivity(), maintitle_data, subtitle_data);

                    lvMain.setAdapter(adapter);

                }
            }
        });

        // Reads the caller's "key" string; onClick passes "Pooja" under the same key to the
        // fragments it opens.
        Bundle args = getArguments();
        getkey= args.getString("key");

        return v;
    }

    /**
     * Appends the rows returned by searchByInputText to both lists without clearing them, relying
     * on beforeTextChanged for that. It then binds a fresh adapter over the lists and sets key.
     */
    public void populateListview(String inputText)
    {
        sqlite_obj.open();
        try {
            Cursor c = sqlite_obj.searchByInputText(table_name, inputText);
            if (c != null && c.moveToFirst()) {
                do {
                    String title = null;
                    String subtitle = null;
                    title = c.getString(c.getColumnIndexOrThrow("title"));
                    subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));
                    maintitle_data.add(title);
                    subtitle_data.add(subtitle);
                }
                while (c.moveToNext());
            }
            c.close();

        }catch (Exception ex){String TAG="Title";Log.e(TAG, ex.toString());}
        // Closing sits outside the try so the database is closed even when the search throws.
        sqlite_obj.close();
        adapter = new ListAdapter_Pooja(getActivity(), maintitle_data, subtitle_data);
        lvMain.setAdapter(adapter);
        key=true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // onResume sets the pooja title while this fragment is shown; on detach the title returns
        // to the one the caller passed in.
        getActivity().setTitle(getkey);

    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(R.string.pooja);
    }

    @Override
    public void onClick(View v)
    {
        // Home replaces the Fragmenthome container with no back stack entry. Favourite, Feedback
        // and Info replace the Fragmentpooja container and are added to the back stack, so Back
        // returns here; each one receives "key" = "Pooja".
        switch(v.getId())
        {
            case R.id.hom:
                Home home=new Home();
                fragmentManager=getFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.Fragmenthome,home);
                fragmentTransaction.commit();
                break;
            case R.id.fev:
                Favourite favourite=new Favourite();
                fragmentManager = getFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                Bundle args = new Bundle();
                args.putString("key", "Pooja");
                favourite.setArguments(args);
                fragmentTransaction.replace(R.id.Fragmentpooja, favourite);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                break;
            case R.id.share:
                // A plain-text send intent offered through a system chooser, with a fixed subject
                // line and shareBody as the text.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
            case R.id.feedback:
                Feedback feedback=new Feedback();
                fragmentManager = getFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                Bundle args1 = new Bundle();
                args1.putString("key", "Pooja");
                feedback.setArguments(args1);
                fragmentTransaction.replace(R.id.Fragmentpooja, feedback);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case R.id.infod:
                Info infopage=new Info();
                fragmentManager = getFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("key", "Pooja");
                infopage.setArguments(bundle);
                fragmentTransaction.replace(R.id.Fragmentpooja, infopage);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

                break;
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        if (key !=true) {
            // position indexes the lists as they stand now, so after a search it picks from the
            // filtered rows. The title is looked up with getALL; the first matching row's
            // "identifier" goes to DetailActivity as "content". If no row matches, "content" is
            // null.
            String value = maintitle_data.get(position);

            String Identifier = null;
            sqlite_obj.open();
            Cursor c = sqlite_obj.getALL(table_name, value);
            if (c.moveToFirst()) {
                Identifier = c.getString(c.getColumnIndex("identifier"));
            }
            c.close();
            sqlite_obj.close();


            intent = new Intent(getActivity(),DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "Pooja");
            bundle.putString("content", Identifier);
            intent.putExtras(bundle);
            startActivity(intent);
            // Passing 0 for both animations starts DetailActivity with no transition.
            getActivity().overridePendingTransition(0, 0);
        }
        if(key==true)
        {
            String value = maintitle_data.get(position);

            String Identifier = null;
            sqlite_obj.open();
            Cursor c = sqlite_obj.getALL(table_name, value);
            if (c.moveToFirst()) {
                Identifier = c.getString(c.getColumnIndex("identifier"));
            }
            c.close();
            sqlite_obj.close();


            intent = new Intent(getActivity(),DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "Pooja");
            bundle.putString("content", Identifier);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }

    }
}
