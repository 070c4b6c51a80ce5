/*
 * Shows the saved favourites as a list and opens the chosen one in DetailActivity. onCreateView
 * walks the rows returned by getType (identifier and type). For each row it runs getALLDataFav to
 * fetch a title, subtitle and name, and appends them to three parallel lists that feed
 * ListAdapter_Favourite. A tap re-reads getType at the tapped position to find which item to open.
 * Bottom-bar icons go to Home, Feedback or Info, or share the app link. The activity title follows
 * the visible screen.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Favourite extends Fragment implements AdapterView.OnItemClickListener,View.OnClickListener {

    /**
     * Three parallel lists filled by onCreateView: index i of each holds the name label, title and
     * subtitle for the i-th row of getType, and the adapter reads them by that shared index.
     */
    List<String> maintitle_data;
    List<String> subtitle_data;
    List<String> type_data;
    ListView lvMain;
    ListAdapter_Favourite adapter;
    Bhaktamar_database sqlite_obj;
    TextView text_home,text_fev,text_feedback,text_info,Empty,app_share;
    final String shareBody = "https://play.google.com/store/apps/details?id=com.galvibex.jainapp";
    Typeface flaticon;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Last tapped list position, reused as a row index into a fresh getType cursor.
     */
    int getposition;
    Typeface font;
    /**
     * Title passed in the "key" argument by the opening screen; onDetach sets it back as the
     * activity title.
     */
    String getkey=null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favourite,container,false);

        //advertisement code

        AdView ad = (AdView) v.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
	 maintitle_data = new ArrayList<>();
        subtitle_data = new ArrayList<>();
        type_data = new ArrayList<>();
        sqlite_obj = new Bhaktamar_database(getActivity());
        // The lists are handed over while still empty and are filled further down.
        adapter = new ListAdapter_Favourite(getActivity(), maintitle_data, subtitle_data,type_data);
        lvMain = (ListView)v.findViewById(R.id.list_fav);
        lvMain.setAdapter(adapter);
        lvMain.setOnItemClickListener(this);
        adapter.notifyDataSetChanged();
        Empty = (TextView)v.findViewById(R.id.empty);
        String getitle = "";
        String getsubtitle = "";
        // The database is opened before getType and getALLDataFav run, and closed again once both
        // cursors are done with.
        sqlite_obj.open();
        Cursor c1 = sqlite_obj.getType();
        if (c1 != null ) {
            if  (c1.moveToFirst()) {
                do {
                    String identifier = c1.getString(c1.getColumnIndexOrThrow("identifier"));
                    String type = c1.getString(c1.getColumnIndexOrThrow("type"));
                    // A second query with this row's type and identifier fetches the display
                    // fields; only the first row of that result is read.
                    Cursor c2 = sqlite_obj.getALLDataFav(type, identifier);
                    c2.moveToFirst();
                    getitle = c2.getString(c2.getColumnIndexOrThrow("title"));
                    getsubtitle = c2.getString(c2.getColumnIndexOrThrow("subtitle"));
                    String name = c2.getString(c2.getColumnIndexOrThrow("name"));
                    c2.close();
                    // Label such as "Aarti : " for a name of "Aarti".
                    type_data.add(name + " : ");
                    maintitle_data.add(getitle);
                    subtitle_data.add(getsubtitle);
                } while (c1.moveToNext());
            }
        }
        // With no favourite rows, the empty-list message is made visible; nothing here hides it
        // again.
        if (type_data.isEmpty())
        {
            Empty.setVisibility(View.VISIBLE);
        }
        c1.close();
        sqlite_obj.close();
        //Icon font setup
        flaticon = Typeface.createFromAsset(getActivity().getAssets(),"flaticon.ttf");
        text_home = (TextView)v.findViewById(R.id.hom);
        text_home.setTypeface(flaticon);
        text_home.setOnClickListener(this);

        // The favourites icon gets the font but no click listener, unlike the other bar icons.
        text_fev = (TextView)v.findViewById(R.id.fev);
        text_fev.setTypeface(flaticon);

        app_share = (TextView)v.findViewById(R.id.share);
        app_share.setTypeface(flaticon);
        app_share.setOnClickListener(this);

        text_feedback = (TextView)v.findViewById(R.id.feedback);
        text_feedback.setTypeface(flaticon);
        text_feedback.setOnClickListener(this);


	text_info = (TextView)v.findViewById(R.id.infod);
        text_info.setTypeface(flaticon);
        text_info.setOnClickListener(this);

        // Needs arguments holding a "key" entry; Feedback, for example, passes "Feedback" when it
        // opens this screen.
        getkey = getArguments().getString("key");
        return v;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Leaving this screen restores the title of the screen that opened it.
        getActivity().setTitle(getkey);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, so the title is set again after Feedback or Info is
        // popped off the back stack.
        getActivity().setTitle(R.string.favourite);

        if (type_data.isEmpty())
        {
            Empty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // A new transaction is begun on each click; only the navigation branches commit it.
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.hom:
                        Home home = new Home();
                        // Home replaces the content without a back stack entry, so Back does not
                        // lead here again; Feedback and Info below are added to the back stack.
                        fragmentTransaction.replace(R.id.Fragmenthome, home);
                        fragmentTransaction.commit();
                break;

            case R.id.share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                // Subject and store link go out as plain text through the system chooser, so the
                // user picks the sharing app.
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;

            case R.id.feedback:
                Feedback feedback = new Feedback();
                Bundle bundle1 = new Bundle();
                // "Favourite" is passed as the key so the opened fragment can restore this title
                // when it detaches.
                bundle1.putString("key", "Favourite");
                feedback.setArguments(bundle1);
                fragmentTransaction.replace(R.id.Fragmentfavourite, feedback);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();


           	 break;

  	  case R.id.infod:
                Info infopage = new Info();
                Bundle bondle2 = new Bundle();
                bondle2.putString("key", "Favourite");
                infopage.setArguments(bondle2);
                fragmentTransaction.replace(R.id.Fragmentfavourite, infopage);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position is used as a row index into getType, which matches the list only while
        // getType returns rows in the same order as when the list was built.
        getposition = position;
        String Type = null;
        String Identifier = null;
        sqlite_obj.open();
        Cursor type = sqlite_obj.getType();

        if (type.moveToPosition(getposition)) {
            Type = type.getString(type.getColumnIndexOrThrow("type"));
            Identifier = type.getString(type.getColumnIndexOrThrow("identifier"));
        }
        type.close();
        sqlite_obj.close();
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        Bundle bundle = new Bundle();
        // Maps the stored lowercase type to the label DetailActivity gets under "type" ("stuti"
        // becomes "Stuti"), with the identifier under "content".
        if (Type.equals("aarti"))
        {
            bundle.putString("type","Aarti");
            bundle.putString("content",Identifier);
            intent.putExtras(bundle);
            startActivity(intent);
            // overridePendingTransition(0, 0) turns off the open animation of the new activity.
            getActivity().overridePendingTransition(0, 0);
        }
        else if(Type.equals("argh"))
        {
            bundle.putString("type","Argh");
            bundle.putString("content",Identifier);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
        else if(Type.equals("pooja"))
        {

            bundle.putString("type","Pooja");
            bundle.putString("content",Identifier);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
        else if (Type.equals("stuti"))
        {
            bundle.putString("type","Stuti");
            bundle.putString("content",Identifier);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
        else if (Type.equals("chalisa"))
        {
            bundle.putString("type","Chalisa");
            bundle.putString("content",Identifier);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
        else if(Type.equals("bhajan"))
        {
            bundle.putString("type","Bhajan");
            bundle.putString("content",Identifier);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
        else
        {
            // Any type not matched above, "doha" included, opens as "Doha".
            bundle.putString("type","Doha");
            bundle.putString("content",Identifier);
            intent.putExtras(bundle);
            startActivity(intent);
            getActivity().overridePendingTransition(0, 0);
        }
    }

}
