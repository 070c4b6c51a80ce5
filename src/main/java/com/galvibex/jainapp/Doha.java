/*
 * Lists doha entries by title and subtitle from the "doha" table, shows a banner ad, filters the
 * list as the user types, and opens DetailActivity for a tapped entry. Two parallel lists hold the
 * displayed rows; the search watcher, populateListview and onItemClick all read or rewrite them,
 * so an index in one must match the same index in the other. On each edit, beforeTextChanged
 * empties the lists, onTextChanged refills them with search results, and afterTextChanged reloads
 * the whole table once the field is empty. Bottom-bar buttons swap in other fragments or share a
 * link, and the title is set in onResume and restored in onDetach.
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

public class Doha extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    ListView lvMain;
    /**
     * Replaced by a new adapter every time the list contents are reloaded or searched.
     */
    ListAdapter_Doha adapter;
    Bhaktamar_database sqlite_obj;
    String table_name = "doha";
    TextView text_home, text_fev, text_info, app_share, text_feedback;
    final String shareBody = "https://play.google.com/store/apps/details?id=com.galvibex.jainapp";
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    Typeface flaticon;
    EditText editsearch;
    /**
     * Title for each displayed row; position i here and in subtitle_data describe the same
     * database row.
     */
    private List<String> maintitle_data;
    private List<String> subtitle_data;
    /**
     * Set to true by populateListview after any search and never set back to false by this class.
     */
    boolean key = false;

    /**
     * Shown only when the table yields no rows while the view is created; nothing here hides it
     * again.
     */
    TextView Emptydoha;
    String getkey;
    public Doha() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_doha, container, false);


        // The banner ad is requested as soon as the view is inflated.
        AdView ad = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);

        //DATA
        maintitle_data = new ArrayList<>();
        subtitle_data = new ArrayList<>();
        //CLEAR LIST FIRST
        maintitle_data.clear();
        subtitle_data.clear();
        //SQLITE
        sqlite_obj = new Bhaktamar_database(getActivity());

        // The adapter is attached before the rows are read below.
        adapter = new ListAdapter_Doha(getActivity(), maintitle_data, subtitle_data);

        lvMain = (ListView) v.findViewById(R.id.lvExp);

        lvMain.setAdapter(adapter);
        lvMain.setOnItemClickListener(this);
        Emptydoha = (TextView) v.findViewById(R.id.emptydoha);

        //SQLITE
        sqlite_obj.open();
        Cursor c = sqlite_obj.getALLData(table_name);

        // Each row appends its title and subtitle to the two lists together, which keeps their
        // indices aligned.
        if (c != null && c.moveToFirst()) {
            do {
                String title = c.getString(c.getColumnIndexOrThrow("title"));
                String subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));
                maintitle_data.add(title);
                subtitle_data.add(subtitle);

            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();

        if (maintitle_data.isEmpty()) {

            Emptydoha.setVisibility(View.VISIBLE);
        }

        //ICON
        flaticon = Typeface.createFromAsset(getActivity().getAssets(), "flaticon.ttf");
        text_home = (TextView) v.findViewById(R.id.hom);
        text_home.setTypeface(flaticon);
        text_home.setOnClickListener(this);
        text_fev = (TextView) v.findViewById(R.id.fev);
        text_fev.setTypeface(flaticon);
        text_fev.setOnClickListener(this);
        app_share = (TextView) v.findViewById(R.id.share);
        app_share.setTypeface(flaticon);
        app_share.setOnClickListener(this);
        text_feedback = (TextView) v.findViewById(R.id.feedback);
        text_feedback.setTypeface(flaticon);
        text_feedback.setOnClickListener(this);
        text_info = (TextView) v.findViewById(R.id.infod);
        text_info.setTypeface(flaticon);
        text_info.setOnClickListener(this);

        editsearch = (EditText) v.findViewById(R.id.search);

        // Callbacks run in the order before, on, after for each edit. Typing "a" into an empty
        // field: before clears, on loads matches for "a", and after leaves them because the field
        // is not empty. Deleting that last character: before clears, on searches with the empty
        // text, and after reloads the full table instead.
        editsearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                // Clearing here means onTextChanged appends into empty lists, so results do not
                // pile up across keystrokes.
                maintitle_data.clear();
                subtitle_data.clear();


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                populateListview(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

                // An empty field restores the unfiltered list.
                if (editsearch.getText().toString().equals("")) {

                    // The lists are cleared again so that anything onTextChanged added for the
                    // empty text is replaced by the full table.
                    maintitle_data.clear(); subtitle_data.clear();
                    sqlite_obj.open();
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
                    sqlite_obj.close();


                    adapter = new ListAdapter_Doha(getActivity(), maintitle_data, subtitle_data);

                    lvMain.setAdapter(adapter);
                }

            }
        });

        // Kept only so onDetach can restore the opening screen's title.
        getkey = getArguments().getString("key");

        return v;
    }

    /**
     * Appends rows matching s to the shared lists without clearing them first, so callers must
     * empty the lists beforehand; beforeTextChanged does this. It then rebuilds the adapter and
     * sets key.
     */
    public void populateListview(String s) {
        sqlite_obj.open();


        try {
            Cursor c = sqlite_obj.searchByInputText(table_name, s);

            if (c != null && c.moveToFirst()) {
                do {
                    String title = c.getString(c.getColumnIndexOrThrow("title"));
                    String subtitle = c.getString(c.getColumnIndexOrThrow("subtitle"));
                    maintitle_data.add(title);
                    subtitle_data.add(subtitle);
                } while (c.moveToNext());
            }
            c.close();


        } catch (Exception e) {

            Log.e("Title", e.toString());
        }

        //CLOSE SQLITE
        sqlite_obj.close();

        adapter = new ListAdapter_Doha(getActivity(), maintitle_data, subtitle_data);

        lvMain.setAdapter(adapter);

        key = true;

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reverts the window title to the caller's name as this fragment leaves.
        getActivity().setTitle(getkey);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, including a return from the back stack.
        getActivity().setTitle(R.string.doha);

    }

    @Override
    public void onClick(View v) {


        // A new transaction is started per click; the share and default branches do not commit it.
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        switch (v.getId()) {
            case R.id.hom:
                Home home = new Home();
                fragmentTransaction.replace(R.id.Fragmenthome, home);
                // Home is committed without a back stack entry, so Back does not return here.
                fragmentTransaction.commit();
                break;

            case R.id.fev:

                Favourite favourite = new Favourite();

                Bundle arg = new Bundle();
                arg.putString("key", "Doha");
                favourite.setArguments(arg);

                // Favourite, Feedback and Info replace the Fragmentdoha container with "Doha" as
                // their key and are pushed onto the back stack.
                fragmentTransaction.replace(R.id.Fragmentdoha, favourite);
                fragmentTransaction.addToBackStack(null);

                fragmentTransaction.commit();
                break;

            case R.id.share:

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;

            case R.id.feedback:

                Feedback feedback = new Feedback();
                Bundle arg1 = new Bundle();
                arg1.putString("key", "Doha");
                feedback.setArguments(arg1);
                fragmentTransaction.replace(R.id.Fragmentdoha, feedback);
                fragmentTransaction.addToBackStack(null);

                fragmentTransaction.commit();
                break;

            case R.id.infod:
                Info infopage = new Info();
                Bundle bundle = new Bundle();
                bundle.putString("key", "Doha");
                infopage.setArguments(bundle);
                fragmentTransaction.replace(R.id.Fragmentdoha, infopage);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;


            default:
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes maintitle_data, which holds whatever the list currently shows, full
        // or filtered. The tapped title is looked up with getALL and the first matching row's
        // identifier is taken. If no row matches, Identifier stays null and null is sent as
        // "content".
        if (!key) {
            String value = maintitle_data.get(position);
            String Identifier = null;
            sqlite_obj.open();
            Cursor c = sqlite_obj.getALL(table_name, value);
            if (c.moveToFirst()) {
                Identifier = c.getString(c.getColumnIndex("identifier"));
            }
            c.close();
            sqlite_obj.close();

            Intent intent = new Intent(getActivity(), DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "Doha");
            bundle.putString("content", Identifier);

            intent.putExtras(bundle);
            startActivity(intent);
            // Passing zero for both animations removes the activity transition.
            getActivity().overridePendingTransition(0, 0);
        }

        // Same lookup and launch as the branch above, used once a search has run.
        if (key) {
            String value = maintitle_data.get(position);
            String Identifier = null;
            sqlite_obj.open();
            Cursor c = sqlite_obj.getALL(table_name, value);
            if (c.moveToFirst()) {
                Identifier = c.getString(c.getColumnIndex("identifier"));
            }
            c.close();
            sqlite_obj.close();

            Intent intent = new Intent(getActivity(), DetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "Doha");
            bundle.putString("content", Identifier);

            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
    }
}
