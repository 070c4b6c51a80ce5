/*
 * Shows the Namokar mantra lines as colored HTML text above a bottom bar of icon-font buttons,
 * each routed through onClick. onCreateView builds the view and stores the caller's "key"
 * argument. onResume sets the activity title to the mantra string, and onDetach restores the title
 * to that key. Home replaces the Fragmenthome container without a back-stack entry. Favourite,
 * feedback and info replace Fragmentnamokar, are added to the back stack and receive "Namokar
 * Mantra" as their own key. Share hands the store link to a chooser.
 */
package com.galvibex.jainapp;

import android.app.Activity;
import android.content.Intent;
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

public class Namokar extends Fragment implements View.OnClickListener
{
    TextView namokarslok1,namokarslok2,namokarslok3,namokarslok4,namokarslok5,sbnamokar;
    TextView text_home,text_fev,text_share,text_feedback,text_info;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Title passed in by the fragment that opened this one; it is given back to the activity on
     * detach.
     */
    String getkey;
    final String shareBody="https://play.google.com/store/apps/details?id=com.galvibex.jainapp";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.fragment_namokar, container, false);

// Path to the icon inside the assets folder

        Typeface flaticon=Typeface.createFromAsset(getActivity().getAssets(),"flaticon.ttf");


        namokarslok1 = (TextView) v.findViewById( R.id.namokarSlok1 );
        namokarslok2 = (TextView) v.findViewById( R.id.namokarSlok2 );
        namokarslok3 = (TextView) v.findViewById( R.id.namokarSlok3 );
        namokarslok4 = (TextView) v.findViewById( R.id.namokarSlok4 );
        namokarslok5 = (TextView) v.findViewById( R.id.namokarSlok5 );
        sbnamokar = (TextView) v.findViewById( R.id.Sbnamokar );

        String s1="<font color='#FFFFFF'>णमो अरिहंताणं</font>";
        String s2="<font color='#000000'>णमो सिद्धाणं</font>";
        String s3="<font color='#000000' >णमो आयरियाणं</font>";
        String s4="<font color='#FFFFFF'>णमो उवज्झायाणं</font>";
        String s5="<font color='#FFFFFF'>णमो लोए सव्व साहूणं</font>";
        // Newlines become <br> because Html.fromHtml treats raw line breaks as ordinary whitespace
        // and would join the lines.
        String s6="<font color='#ac7706'>\nएसोपंचणमोक्कारो,\n सव्वपावप्पणासणो\n मंगलाणंच सव्वेसिं, \nपडमम हवई मंगलं</font>".replace("\n", "<br>");

        namokarslok1.setText(Html.fromHtml(s1));
        namokarslok2.setText(Html.fromHtml(s2));
        namokarslok3.setText(Html.fromHtml(s3));
        namokarslok4.setText(Html.fromHtml(s4));
        namokarslok5.setText(Html.fromHtml(s5));
        sbnamokar.setText(Html.fromHtml(s6));

        //Find TextView control
        text_home = (TextView)v.findViewById(R.id.hom);
        //Set the Typeface
        text_home.setTypeface(flaticon );
        // The icon glyphs in these TextViews render only with the flaticon typeface, and each view
        // forwards its clicks to onClick.
        text_home.setOnClickListener(this);

        text_fev = (TextView)v.findViewById(R.id.fev);
        //Set the Typeface
        text_fev.setTypeface(flaticon );
        text_fev.setOnClickListener(this);


        text_share = (TextView)v.findViewById(R.id.share);
        //Set the Typeface
        text_share.setTypeface(flaticon );
        text_share.setOnClickListener(this);

        text_feedback = (TextView)v.findViewById(R.id.feedback);
        //Set the Typeface
        text_feedback.setTypeface(flaticon );
        text_feedback.setOnClickListener(this);


        text_info = (TextView)v.findViewById(R.id.infod);
        //Set the Typeface
        text_info.setTypeface(flaticon );
        text_info.setOnClickListener(this);

        // Requires an arguments Bundle, because a fragment created without one gets null from
        // getArguments() and this line throws.
        getkey=getArguments().getString("key");

    return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Hands the title back to the opener named in getkey once this fragment leaves the
        // activity.
        getActivity().setTitle(getkey);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time this fragment becomes visible, including after a child is popped off the
        // back stack, so the title returns to the mantra name.
        getActivity().setTitle(R.string.namokar);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            // Home is not added to the back stack, so Back does not return here from it.
            case R.id.hom:
                Home home=new Home();
                fragmentManager=getFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                fragmentTransaction.replace( R.id.Fragmenthome,home );
                fragmentTransaction.commit();
                break;
            // Each child gets "Namokar Mantra" as its key and is pushed on the back stack, so Back
            // returns to this fragment.
            case R.id.fev:
                Favourite favourite=new Favourite();
               fragmentManager=getFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                Bundle bundle=new Bundle();
                bundle.putString("key","Namokar Mantra");
                favourite.setArguments(bundle);
                fragmentTransaction.replace( R.id.Fragmentnamokar,favourite );
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case R.id.share:
                // Plain-text share of the store link with a subject line, offered through the
                // system chooser.
                Intent sharingIntent =new Intent(Intent.ACTION_SEND);
               sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
                sharingIntent.putExtra(Intent.EXTRA_TEXT,shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via" ));
                break;
            case R.id.feedback:
                Feedback feedback=new Feedback();
                fragmentManager=getFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                Bundle arg=new Bundle();
                arg.putString("key","Namokar Mantra");
                feedback.setArguments(arg);
                fragmentTransaction.replace(R.id.Fragmentnamokar,feedback);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case R.id.infod:
                Info infopage=new Info();
                fragmentManager=getFragmentManager();
                fragmentTransaction=fragmentManager.beginTransaction();
                Bundle bundle1=new Bundle();
                bundle1.putString("key","Namokar Mantra");
                infopage.setArguments(bundle1);
                fragmentTransaction.replace( R.id.Fragmentnamokar, infopage );
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
        }
    }
}
