/*
 * Lists the aarti entries stored in the "aarti" table of Bhaktamar_database, filters them as the
 * user types, and opens the tapped entry in DetailActivity. onCreateView reads every row's title
 * and subtitle into two parallel lists that back ListAdapter_Aarti, shows an empty-state label
 * when nothing comes back, and wires a bar of icon-font text views to onClick. The search
 * TextWatcher clears both lists before each edit, refills them through populateListview on each
 * change, and reloads the whole table once the box is empty. Each database use opens the
 * connection just before its query and closes it right after.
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
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;

public class Aarti extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener {
    //declaring view components
    TextView text_home,text_fev,text_share, text_feedback,text_info,Emptyaarti;
    EditText editsearch;
    //for sharing app to others
    final String shareBody = "https://play.google.com/store/apps/details?id=com.galvibex.jainapp";

    //fragment navigation
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;

    //for data fetching
    private List<String> maintitle_data; private List<String> subtitle_data;
    /**
     * maintitle_data and subtitle_data stay index-aligned: entry i of each comes from the same
     * row, so a list position also picks the matching subtitle.
     */
    ListAdapter_Aarti adapter; ListView lvMain; Bhaktamar_database sqlite_obj; String table_name = "aarti";
    /**
     * Read from the "key" argument in onCreateView and set back as the activity title in onDetach.
     */
    String getkey = null;
    /**
     * Becomes true after the first populateListview call and is never reset; onItemClick has a
     * branch for each value, and both resolve the tapped title the same way.
     */
    boolean key = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    //on create view
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_aarti, container, false);

        //ad mob code
        MobileAds.initialize(getActivity(),
                "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        // The banner is given a default request each time the view is created, after the Mobile
        // Ads SDK is initialised with the app id just above.
        AdView ad = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);

        //setting action bar title
        getActivity().setTitle(R.string.aarti);



        //database object
        sqlite_obj = new Bhaktamar_database(getActivity());

        //lists holding the titles and subtitles
        maintitle_data = new ArrayList<>(); subtitle_data = new ArrayList<>();

        //cleaning previous data
        maintitle_data.clear();

        //list view with its adapter
        adapter = new ListAdapter_Aarti(getActivity(), maintitle_data, subtitle_data);
        // The list is bound before any rows are read; the rows are then added to the same list
        // objects that were passed to the adapter.
        lvMain = (ListView) v.findViewById(R.id.lvExp);
        lvMain.setAdapter(adapter);
        lvMain.setOnItemClickListener(this);

        //getting the empty Aarti
        Emptyaarti = (TextView) v.findViewById(R.id.emptyaarti);



        // The connection is opened only for this read and closed again once the cursor is closed.
        sqlite_obj.open();
        //fetching data interms of Aarti title and subtitle
        maintitle_data.clear(); subtitle_data.clear();

        // getColumnIndexOrThrow below throws if the result has no "title" or "subtitle" column, so
        // both must be in what getALLData returns.
        Cursor c = sqlite_obj.getALLData(table_name);
        // A null or empty cursor skips the loop, leaving both lists empty, which the check below
        // turns into the empty-state label.
        if (c != null && c.moveToFirst()) {
            do {
                //getting the title and subtitles for the list element
                String title = c.getString(c.getColumnIndexOrThrow("title"));
                String subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));

                maintitle_data.add(title);subtitle_data.add(subtitle);
            } while (c.moveToNext());
        }
        c.close();
        //close the database
        sqlite_obj.close();
        //checking the fetched data is empty or not
        if(maintitle_data.isEmpty()){
            // Only the initial load can show this label; e.g. zero rows in "aarti" gives an empty
            // list with the label visible.
            Emptyaarti.setVisibility(v.VISIBLE);
        }

        //text view section
        Typeface flaticon = Typeface.createFromAsset(getActivity().getAssets(), "flaticon.ttf");

        //home functionality text view
        text_home = (TextView) v.findViewById(R.id.hom);
        // The flaticon font makes these labels draw as icons; every bar item routes to onClick,
        // which picks the action by view id.
        text_home.setTypeface(flaticon); text_home.setOnClickListener(this);


        //favorite text view
        text_fev = (TextView) v.findViewById(R.id.fev);
        text_fev.setTypeface(flaticon); text_fev.setOnClickListener(this);

        //sharing purpose text view
        text_share= (TextView) v.findViewById(R.id.share);
        text_share.setTypeface(flaticon); text_share.setOnClickListener(this);

        //feedback application
        text_feedback  =(TextView) v.findViewById(R.id.feedback);
        text_feedback.setTypeface(flaticon); text_feedback.setOnClickListener(this);

        //information purpose text view
        text_info = (TextView) v.findViewById(R.id.infod);
        text_info.setTypeface(flaticon); text_info.setOnClickListener(this);



        //search section
        //searching the particular content
        editsearch = (EditText) v.findViewById(R.id.search);

        // Capture Text in EditText
        editsearch.addTextChangedListener(new TextWatcher()
        {
            // Clearing before every edit makes the search results replace the list instead of
            // adding to it; e.g. typing "a" then "ar" leaves only the matches for "ar".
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
                // The whole current text is searched, not just the changed characters.
                populateListview(arg0.toString());
            }

            @Override
            public void afterTextChanged(Editable arg0)
            {
                // Runs after onTextChanged, so an emptied box has already been searched with ""
                // and added rows by the time this reloads the full table.
                if (editsearch.getText().toString().equals(""))
                {


                    // Clearing again drops the rows that the "" search just added, so the full
                    // table is not listed twice.
                    maintitle_data.clear(); subtitle_data.clear();
                    sqlite_obj.open();
                    //Fill the list with Data from the database.
                    Cursor c = sqlite_obj.getALLData(table_name);
                    if (c != null && c.moveToFirst()) {
                        do {
                            String title = c.getString(c.getColumnIndexOrThrow("title"));
                            String subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));

                            //adding the title and subtitle list
                            maintitle_data.add(title);
                            subtitle_data.add(subtitle);
                        } while (c.moveToNext());
                    }
                    c.close();
                    //close the database
                    sqlite_obj.close();

                    //Adding the adaptor to the Listview
                    adapter = new ListAdapter_Aarti(getActivity(), maintitle_data, subtitle_data);
                    // A new adapter is bound on each reload rather than the old one being
                    // notified.
                    lvMain.setAdapter(adapter);
                }
            }
        }

        );



            // The fragment must be created with arguments holding "key"; that string is what
            // onDetach shows as the title.
            getkey = this.getArguments().getString("key");


        //returning the view v
        return v;
    }


    /**
     * Appends the rows matching s to both lists without clearing them, so it relies on
     * beforeTextChanged having emptied them first. A failure in the query or the loop is logged
     * under the tag "Title", and the connection is still closed and a new adapter bound with
     * whatever rows were added before the failure.
     */
    public void populateListview(String s)
    {
        sqlite_obj.open();
        try
        {
            // The filtering itself is done by searchByInputText for this table and the typed text.
            Cursor c = sqlite_obj.searchByInputText(table_name, s);
            if (c != null && c.moveToFirst()) {
                do {
                    String title = c.getString(c.getColumnIndexOrThrow("title"));
                    String subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));

                    //adding the title and subtitle list
                    maintitle_data.add(title);
                    subtitle_data.add(subtitle);
                } while (c.moveToNext());
            }
            c.close();
        }

        catch(Exception ex){
            Log.e("Title", ex.toString());
        }

        //close the database
        sqlite_obj.close();

        //Adding the adaptor to the Listview
        adapter = new ListAdapter_Aarti(getActivity(), maintitle_data, subtitle_data);
        lvMain.setAdapter(adapter);

       // Stays true for the rest of the fragment's life, even after the box is cleared.
       key = true;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Puts back the title passed in as "key" when this fragment leaves its activity.
        getActivity().setTitle(getkey);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title here restores it when the user comes back from the Favourite, Feedback
        // or Info screens through the back stack.
        getActivity().setTitle(R.string.aarti);
    }

    @Override
    public void onClick(View v)
    {

        fragmentManager = getFragmentManager();
        // A new transaction is begun on every click; only the fragment cases commit it.
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (v.getId()) {

            //home section
            case R.id.hom:
                Home homefrag = new Home();
                // Home goes into the Fragmenthome container and is added to the back stack, so
                // Back returns to this list.
                fragmentTransaction.replace(R.id.Fragmenthome, homefrag);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            //fevourite section
            case R.id.fev:
                Favourite favouritefrag = new Favourite();
                Bundle bundle = new Bundle();
                // The Favourite, Feedback and Info screens each receive "key" = "Aarti" and
                // replace the Fragmentaarti container.
                bundle.putString("key","Aarti");
                favouritefrag.setArguments(bundle);
                fragmentTransaction.replace(R.id.Fragmentaarti, favouritefrag);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            //share the app section
            case R.id.share:
                // A plain-text send intent carrying shareBody, shown through a chooser so the user
                // picks the app to share with.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;

            //feedback section
            case R.id.feedback:
                Feedback feedbackfrag = new Feedback();
                Bundle arg = new Bundle();
                arg.putString("key","Aarti");
                feedbackfrag.setArguments(arg);
                fragmentTransaction.replace(R.id.Fragmentaarti,feedbackfrag);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            //information section
            case R.id.infod:
                Info info = new Info();
                Bundle bun = new Bundle();
                bun.putString("key","Aarti");
                info.setArguments(bun);
                fragmentTransaction.replace(R.id.Fragmentaarti,info);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                

        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(key == false){
        // The position indexes maintitle_data, which holds exactly the rows currently bound to the
        // list.
        String value = maintitle_data.get(position);
        String Identifier = null;

        sqlite_obj.open();
        // The first row returned for this title supplies the identifier; when no row matches,
        // Identifier stays null and is sent as null.
        Cursor c = sqlite_obj.getALL(table_name, value);
        if (c.moveToFirst()) {
            Identifier = c.getString(c.getColumnIndex("identifier"));
        }
        c.close();
        sqlite_obj.close();

        // DetailActivity gets the section name under "type" and the identifier under "content".
        Intent intent = new Intent(getActivity(),DetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("type","Aarti");
        bundle.putString("content",Identifier);
        intent.putExtras(bundle);
        startActivity(intent);
        // Passing 0 for both animations opens the detail screen with no transition.
        getActivity().overridePendingTransition(0, 0);
    }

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
        bundle.putString("type","Aarti");
        bundle.putString("content",Identifier);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

}
}
