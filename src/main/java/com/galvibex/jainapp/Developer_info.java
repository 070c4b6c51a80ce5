/*
 * Shows a developer "about" screen: it reads the stored description for the identifier
 * "developerinfo" from Bhaktamar_database, renders it as HTML, and fills the company and quote
 * text from string resources. A contact button and a bottom bar of icon-font buttons replace this
 * screen with other fragments through FragmentTransactions, and the share button opens a system
 * share chooser instead. The window title is set to the developer title in onResume and set back
 * in onDetach to the "key" argument the caller supplied.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * A simple {@link Fragment} subclass.
 */

public class Developer_info extends Fragment implements View.OnClickListener {


    /**
     * Bottom-bar buttons drawn with the icon font; each routes its click to onClick below.
     */
    TextView text_home, text_fev, text_info, text_share, text_feedback;
    /**
     * Plain text sent as EXTRA_TEXT by the share button.
     */
    final String shareBody = "https://play.google.com/store/apps/details?id=com.galvibex.jainapp";
    /**
     * Reassigned on every click, so it only ever holds the most recent manager and transaction.
     */
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    TextView about_text;
    Button contact;

    /**
     * Opened and closed inside onCreateView; no connection stays open between lifecycle calls.
     */
    Bhaktamar_database sqlite_obj;
    /**
     * Lookup key passed to getALLStatic to select this screen's text.
     */
    String identifier = "developerinfo";
    TextView text_company;
    TextView text_quote;
    /**
     * Title handed in by the opening screen as the "key" argument, kept so onDetach can restore
     * it.
     */
    String getkey;

    public Developer_info() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_developer_info, container, false);


        //SQLITE
        sqlite_obj = new Bhaktamar_database(getActivity());
        sqlite_obj.open();

        about_text = (TextView) v.findViewById(R.id.abouttext);
        Cursor c = sqlite_obj.getALLStatic(identifier);

        // Every row overwrites the same TextView, so only the last row's description stays
        // visible; with two matching rows, the second one is shown.
        if (c != null && c.moveToFirst()) {
            do {
                // Descriptions are stored as HTML markup, which Html.fromHtml turns into styled
                // text.
                String content = c.getString(c.getColumnIndexOrThrow("description"));

                about_text.setText(Html.fromHtml(content));

            } while (c.moveToNext());
        }
        c.close();
        sqlite_obj.close();


        text_company = (TextView) v.findViewById(R.id.company);
        text_company.setText(R.string.company);


        text_quote = (TextView) v.findViewById(R.id.qoute);
        text_quote.setText(R.string.quote);


        contact = (Button) v.findViewById(R.id.Contact);
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Feedback feedback = new Feedback();
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();

                Bundle arg = new Bundle();
                // Uses the same "key" argument convention this class reads in onCreateView,
                // passing "Developer" as the caller's name.
                arg.putString("key", "Developer");
                feedback.setArguments(arg);

                // Swaps the Fragmentdeveloper container and pushes onto the back stack, so Back
                // returns to this screen.
                fragmentTransaction.replace(R.id.Fragmentdeveloper, feedback);
                fragmentTransaction.addToBackStack(null);

                fragmentTransaction.commit();
            }
        });


        // The icon font is loaded from assets each time the view is created.
        Typeface flaticon = Typeface.createFromAsset(getActivity().getAssets(), "flaticon.ttf");
        text_home = (TextView) v.findViewById(R.id.hom);
        text_home.setTypeface(flaticon);
        text_home.setOnClickListener(this);
        text_fev = (TextView) v.findViewById(R.id.fev);
        text_fev.setTypeface(flaticon);
        text_fev.setOnClickListener(this);
        text_share = (TextView) v.findViewById(R.id.share);
        text_share.setTypeface(flaticon);
        text_share.setOnClickListener(this);
        text_feedback = (TextView) v.findViewById(R.id.feedback);
        text_feedback.setTypeface(flaticon);
        text_feedback.setOnClickListener(this);
        text_info = (TextView) v.findViewById(R.id.infod);
        text_info.setTypeface(flaticon);
        text_info.setOnClickListener(this);

        // Read after the views are bound and kept only for the title reset in onDetach.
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
        // When this fragment leaves, the title reverts to the opening screen's name.
        getActivity().setTitle(getkey);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from the back stack, so the developer title is
        // reapplied each time.
        getActivity().setTitle(R.string.developer);
    }

    @Override
    public void onClick(View v) {
        // A new transaction is started for every click, but the share branch and the default
        // branch never commit it.
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();


        switch (v.getId()) {
            case R.id.hom:
                Home home = new Home();
                // No back stack entry here, so Back does not return to this screen after going
                // home.
                fragmentTransaction.replace(R.id.Fragmenthome, home);
                fragmentTransaction.commit();
                break;

            case R.id.fev:

                // Favourite, Feedback and Info each receive "Developer" as their key and are
                // pushed onto the back stack in the Fragmenthome container.
                Favourite favourite = new Favourite();
                Bundle args = new Bundle();
                args.putString("key", "Developer");
                favourite.setArguments(args);
                fragmentTransaction.replace(R.id.Fragmenthome, favourite);

                fragmentTransaction.addToBackStack(null);

                fragmentTransaction.commit();
                break;

            case R.id.share:

                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser lets the user pick which installed app receives the shared text.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;

            case R.id.feedback:

                Feedback feedback = new Feedback();

                Bundle arg = new Bundle();
                arg.putString("key", "Developer");
                feedback.setArguments(arg);

                fragmentTransaction.replace(R.id.Fragmenthome, feedback);

                fragmentTransaction.addToBackStack(null);

                fragmentTransaction.commit();
                break;

            case R.id.infod:
                Info infopage = new Info();
                Bundle bundle = new Bundle();
                bundle.putString("key", "Developer");
                infopage.setArguments(bundle);
                fragmentTransaction.replace(R.id.Fragmenthome, infopage);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;



            default:
        }
    }
}
