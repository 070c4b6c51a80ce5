/*
 * Lists the argh entries stored in the "argh" table of Bhaktamar_database, filters them as the
 * user types, and opens the tapped entry in DetailActivity. onCreateView loads each row's title
 * and subtitle into two parallel lists that back ListAdapter_Argh, shows an empty-state label if
 * none are found, and wires an icon-font bar of text views to onClick for home, favourites,
 * sharing, feedback and info. A TextWatcher empties both lists before every edit, fills them with
 * matches through populateListview, and reloads the whole table once the box is empty. The key
 * flag records that a search has run, and onItemClick resolves the tapped title to an identifier
 * before starting the detail screen.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class Argh extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener {

    //declaring the view components
    TextView text_home,text_fev,app_share, text_feedback,text_info;EditText editsearch;
    /**
     * Kept index-aligned: position i in both lists comes from the same database row.
     */
    private List<String> maintitle_data; private List<String> subtitle_data;
    /**
     * Every query in this fragment, including the item lookup, uses this table.
     */
    String table_name = "argh";
    /**
     * sqlite_obj is created once per view and opened and closed around each query rather than held
     * open.
     */
    ListAdapter_Argh adapter; Bhaktamar_database sqlite_obj; ListView lvMain;TextView Emptyargh;
    //for storing class name
    String getkey;
    /**
     * Set by populateListview and never cleared; onItemClick branches on it, with both branches
     * doing the same lookup.
     */
    boolean key = false;


    /**
     * The transaction fields are replaced on each onClick call, so they only hold the most recent
     * click's transaction.
     */
    FragmentManager fragmentManager; FragmentTransaction fragmentTransaction;Typeface flaticon;

    //for sharing app to others
    final String shareBody = "https://play.google.com/store/apps/details?id=com.galvibex.jainapp";



    /**
     * Fragments are re-created through this no-argument constructor, so any input has to come
     * through setArguments, as "key" does.
     */
    public Argh() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {




        View v = inflater.inflate(R.layout.fragment_argh, container, false);

        //ad mob code
        AdView ad = (AdView) v.findViewById(R.id.adView);
        // Loads the banner with a default request each time the view is created.
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);



       //setting the maintitle_data and subtitile_data
        maintitle_data = new ArrayList<>(); subtitle_data =new ArrayList<>();

        // The lists were just created, so this clear leaves them empty either way.
        maintitle_data.clear(); subtitle_data.clear();

        //database initialization
        sqlite_obj = new Bhaktamar_database(getActivity());

        //setting adapter and listview
        adapter = new ListAdapter_Argh(getActivity(), maintitle_data, subtitle_data);

        // Bound while empty; the rows read below are added to the same lists that were passed to
        // the adapter.
        lvMain = (ListView) v.findViewById(R.id.lvExp); lvMain.setAdapter(adapter); lvMain.setOnItemClickListener(this);

        //checking the empty Argh
        Emptyargh =(TextView) v.findViewById(R.id.emptyargh);

        // Open before the query; the connection is closed once the cursor has been read and
        // closed.
        sqlite_obj.open();
          //fetching data interms of title and subtitle
        Cursor c = sqlite_obj.getALLData(table_name);
        // Skips the loop when the cursor is null or has no rows, leaving both lists empty.
        if (c != null && c.moveToFirst()) {
            do {
                //getting the title and subtitles for the list element
                String title = c.getString(c.getColumnIndexOrThrow("title"));
                String subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));

                maintitle_data.add(title); subtitle_data.add(subtitle);
            } while (c.moveToNext());
        }
        c.close();
        //close the database
        sqlite_obj.close();

        //checking the data present or absent
        if(maintitle_data.isEmpty()){
            // Only this initial load decides the label; e.g. an "argh" table with zero rows shows
            // the label over an empty list.
            Emptyargh.setVisibility(v.VISIBLE);
        }

       //typeface section
        flaticon = Typeface.createFromAsset(getActivity().getAssets(), "flaticon.ttf");

        //home text view
        text_home = (TextView) v.findViewById(R.id.hom);
        // The flaticon font draws these labels as icons; each one routes to onClick, which chooses
        // the action by view id.
        text_home.setTypeface(flaticon); text_home.setOnClickListener(this);

        //favourite text view
        text_fev = (TextView) v.findViewById(R.id.fev);
        text_fev.setTypeface(flaticon); text_fev.setOnClickListener(this);

        //to share it to friends
        app_share = (TextView) v.findViewById(R.id.share);
        app_share.setTypeface(flaticon); app_share.setOnClickListener(this);

        //for feedback of the app
        text_feedback = (TextView) v.findViewById(R.id.feedback);
        text_feedback.setTypeface(flaticon); text_feedback.setOnClickListener(this);

        //for information about the app
        text_info =(TextView) v.findViewById(R.id.infod);
        text_info.setTypeface(flaticon);   text_info.setOnClickListener(this);




        editsearch = (EditText) v.findViewById(R.id.search);

        // Capture Text in EditText
        editsearch.addTextChangedListener(new TextWatcher()
                                          {
                                              // Emptying the lists here means each search result
                                              // replaces the previous one; typing "s" then "sh"
                                              // ends with only the matches for "sh".
                                              @Override
                                              public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                                                            int arg3)
                                              {
                                                  //clearing the current list before the new search
                                                  maintitle_data.clear();
                                                  subtitle_data.clear();
                                              }

                                              @Override
                                              public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                                                        int arg3)
                                              {
                                                  // Searches the entire current text of the box on
                                                  // every change.
                                                  populateListview(arg0.toString());
                                              }

                                              @Override
                                              public void afterTextChanged(Editable arg0)
                                              {
                                                  // An empty box has already run a search for "" in
                                                  // onTextChanged; this branch discards those rows and
                                                  // loads every row instead.
                                                  if (editsearch.getText().toString().equals(""))
                                                  {



                                                      // Without this clear, the rows from the "" search
                                                      // and the full table would both be listed.
                                                      maintitle_data.clear(); subtitle_data.clear();
                                                      sqlite_obj.open();
                                                      //Fill the list with Data from the database.
                                                      Cursor c = sqlite_obj.getALLData(table_name);
                                                      if (c != null && c.moveToFirst()) {
                                                          do {
                                                              String title = c.getString(c.getColumnIndexOrThrow("title"));
                                                              String subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));

                                                              maintitle_data.add(title);
                                                              subtitle_data.add(subtitle);
                                                          } while (c.moveToNext());
                                                      }
                                                      c.close();
                                                      //close the database
                                                      sqlite_obj.close();

                                                      // A fresh adapter is bound over the refilled lists.
                                                      adapter = new ListAdapter_Argh(getActivity(), maintitle_data, subtitle_data);
                                                      lvMain.setAdapter(adapter);
                                                  }
                                              }
                                          }

        );



        // Requires the creating code to set arguments containing "key"; onDetach shows that string
        // as the title.
        getkey = this.getArguments().getString("key");


        return v;
    }

    /**
     * Adds matches for s to the existing lists and does not clear them first, so calling it
     * outside the TextWatcher would append to the current rows. Any exception in the query or the
     * reading loop is logged and the method carries on: it closes the connection, binds a new
     * adapter with the rows added so far, and sets key.
     */
    public void populateListview(String s)
    {
        sqlite_obj.open();

        try
        {
         // searchByInputText returns the rows of this table that match the typed text; the columns
         // read must include "title" and "subtitle".
         Cursor c = sqlite_obj.searchByInputText(table_name, s);
            if (c != null && c.moveToFirst()) {
            do {
                String title = c.getString(c.getColumnIndexOrThrow("title"));
                String subtitle= c.getString(c.getColumnIndexOrThrow("subtitle"));

                maintitle_data.add(title);

                subtitle_data.add(subtitle);
            }
            while (c.moveToNext());
         }
         c.close();
        }

        catch(Exception ex){
            // Logged under the tag "Title"; the list then shows only what was added before the
            // failure.
            Log.e("Title", ex.toString());
        }
        //close the database
        sqlite_obj.close();

        //Adding the adaptor to the Listview
        adapter = new ListAdapter_Argh(getActivity(), maintitle_data, subtitle_data);
        //set the adapter to the listview
        lvMain.setAdapter(adapter);
        // Once any search has run this stays true, even after the box is cleared.
        key = true;

    }




    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the title passed in as "key" when the fragment is detached.
        getActivity().setTitle(getkey);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies this section's title whenever the fragment becomes visible again, including
        // after Back from a screen opened here.
        getActivity().setTitle(R.string.argh);
    }

    @Override
    public void onClick(View v)
    {
        //initialization
        fragmentManager = getFragmentManager();
        // Begun for every click, but committed only in the fragment-switching cases; the share
        // case leaves it unused.
        fragmentTransaction = fragmentManager.beginTransaction();

        switch (v.getId()) {

            //direct acccess to the Home page
            case R.id.hom:
                Home homefrag = new Home();

                // Home replaces the Fragmenthome container without adding to the back stack, so
                // Back does not return to this list after it.
                fragmentTransaction.replace(R.id.Fragmenthome, homefrag);
                fragmentTransaction.commit();

                break;


            case R.id.fev:
                Favourite favouritefrag = new Favourite();
                Bundle arg1 = new Bundle();
                // Favourite is told it was opened from "Argh" through its "key" argument and
                // replaces the Fragmentargh container, with a back-stack entry.
                arg1.putString("key","Argh");
                favouritefrag.setArguments(arg1);
                fragmentTransaction.replace(R.id.Fragmentargh, favouritefrag);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;


            case R.id.share:
                // Sends shareBody as plain text through a chooser, so the user picks the sharing
                // app.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));

                break;

            case R.id.feedback:
                Feedback feedbackfrag = new Feedback();
                Bundle arg = new Bundle();
                // Feedback gets the same "key" = "Argh" argument and is placed in Fragmentargh
                // with a back-stack entry.
                arg.putString("key","Argh");
                feedbackfrag.setArguments(arg);
                fragmentTransaction.replace(R.id.Fragmentargh,feedbackfrag);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case R.id.infod:
                Info info = new Info();
                Bundle bun = new Bundle();
                // Info follows the same pattern: "key" = "Argh", replacing Fragmentargh, with a
                // back-stack entry.
                bun.putString("key","Argh");
                info.setArguments(bun);
                fragmentTransaction.replace(R.id.Fragmentargh,info);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();


        }
    }



    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(key == false){
        // The tapped position indexes maintitle_data, the list behind the rows now shown.
        String value = maintitle_data.get(position);
        String Identifier = null;

        sqlite_obj.open();
        // getALL looks the title up in the "argh" table; only the first row's "identifier" is
        // used.
        Cursor c = sqlite_obj.getALL(table_name, value);
        // With no matching row, Identifier stays null and DetailActivity receives null under
        // "content".
        if (c.moveToFirst()) {
            Identifier = c.getString(c.getColumnIndex("identifier"));
        }
        c.close();
        sqlite_obj.close();

        // The detail screen gets "type" = "Argh" and the identifier under "content".
        Intent intent = new Intent(getActivity(),DetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type","Argh");
        bundle.putString("content",Identifier);
        intent.putExtras(bundle);
        startActivity(intent);
        // Zero for both animation ids opens the detail screen without a transition.
        getActivity().overridePendingTransition(0, 0);
    }

    // Runs after at least one search; it does the same lookup as the branch above for the title at
    // this position.
    if(key == true){
        String value = maintitle_data.get(position);
        String Identifier = null;

        sqlite_obj.open();
        Cursor c = sqlite_obj.getALL(table_name, value);
        if (c.moveToFirst()) {
            Identifier = c.getString(c.getColumnIndex("identifier"));
        }
        c.close();
        sqlite_obj.close();

        Intent intent = new Intent(getActivity(),DetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type","Argh");
        bundle.putString("content",Identifier);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }
}
}
