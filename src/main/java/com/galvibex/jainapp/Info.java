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
import android.widget.TextView;

import java.util.Calendar;

public class Info extends Fragment implements View.OnClickListener{

    TextView headingtext2,info_text,text_info;
    TextView textshare,textfev,texthome,textfeedback;
    FragmentTransaction fragmentTransaction;
    FragmentManager fragmentManager;

    Bhaktamar_database sqlite_obj;
    /**
     * Sent as EXTRA_TEXT by the share button in onClick.
     */
    String shareBody = "https://play.google.com/store/apps/details?id=com.galvibex.jainapp";
    TextView android_text;
    /**
     * Key handed to getALLStatic to select the row whose "description" fills the info text.
     */
    String identifier = "aboutus";
    /**
     * Title passed in by the caller, kept so onDetach can restore it.
     */
    String getkey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_info, container, false);

        sqlite_obj = new Bhaktamar_database(getActivity());
        TextView infotextview = (TextView)v.findViewById(R.id.infotext);
        // The year is read each time the view is built, so the end of the range follows the device
        // clock.
        int year= Calendar.getInstance().get(Calendar.YEAR);
        infotextview.setText("Copyright © 2015-" +  year + ". All Rights Reserved.");

        Typeface android_text_type = Typeface.createFromAsset(getActivity().getAssets(), "Android.ttf");
        headingtext2 = (TextView) v.findViewById(R.id.heading);
        headingtext2.setText("Jain App");
        android_text = (TextView) v.findViewById(R.id.heading_android);
        android_text.setTypeface(android_text_type);
        android_text.setText("Android Version");

        info_text = (TextView) v.findViewById(R.id.info);

        // The cursor is read before the handle is closed below; reading it after close would fail.
        sqlite_obj.open();
        Cursor c = sqlite_obj.getALLStatic(identifier);
        if (c != null)
        {
            if (c.moveToFirst())
            {
                // Each row overwrites the text, so when several rows match, the last row's
                // description is the one shown.
                do
                {
                    String content = c.getString(c.getColumnIndexOrThrow("description"));
                    info_text.setText(Html.fromHtml(content));
                }
                while (c.moveToNext());
            }
        }

        c.close();
        sqlite_obj.close();

        // Import the font from assets folder
        Typeface type = Typeface.createFromAsset(getActivity().getAssets(), "flaticon.ttf");
        texthome = (TextView) v.findViewById(R.id.hom);
        texthome.setTypeface(type);
        texthome.setOnClickListener(this);

        // This view gets the icon font but no click listener, so taps on it do nothing here.
        text_info = (TextView) v.findViewById(R.id.infod);
        text_info.setTypeface(type);

        textfev = (TextView) v.findViewById(R.id.fev);
        textfev.setTypeface(type);
        textfev.setOnClickListener(this);

        textshare = (TextView) v.findViewById(R.id.share);
        textshare.setTypeface(type);
        textshare.setOnClickListener(this);

        textfeedback = (TextView) v.findViewById(R.id.feedback);
        textfeedback.setTypeface(type);
        textfeedback.setOnClickListener(this);

        // Requires the caller to have set arguments; getArguments() returns null otherwise and
        // this line throws.
        getkey= this.getArguments().getString("key");

        return v;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the title the caller passed in "key" once this screen is gone.
        getActivity().setTitle(getkey);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Set title
        getActivity().setTitle(R.string.info1);
    }
    @Override
    public void onClick(View v)
    {
        // A new transaction is started on every click, but only the fragment branches commit it;
        // the share branch leaves it unused.
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        switch (v.getId())
        {
            case R.id.hom:

                Home home = new Home();
                // No addToBackStack here, so pressing back after going home does not return to
                // this screen.
                fragmentTransaction.replace(R.id.Fragmentaboutus, home);
                fragmentTransaction.commit();
                break;
            case R.id.fev:

                Favourite favourite = new Favourite();
                Bundle args = new Bundle();
                // Hands "Aboutus" to the next fragment under the same "key" name this fragment
                // reads its own title from.
                args.putString("key", "Aboutus");
                favourite.setArguments(args);
                fragmentTransaction.replace(R.id.Fragmentaboutus, favourite);
                // Back-stacked, so pressing back pops this transaction and shows the info screen
                // again.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case R.id.share:

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareSub = "APP NAME (Open it in Google Play Store to Download the Application)";
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                // The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
            case R.id.feedback:

                Feedback feedback = new Feedback();
                Bundle args1 = new Bundle();
                args1.putString("key", "Aboutus");
                feedback.setArguments(args1);
                fragmentTransaction.replace(R.id.Fragmentaboutus, feedback);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

        }

    }
}
