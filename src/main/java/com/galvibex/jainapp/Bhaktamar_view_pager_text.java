/*
 * Reads the description column of every row in the bhaktamar table into a list and shows one page
 * per row in a ViewPager. The row count sets both the adapter's page count and the upper bound of
 * a one-based NumberPicker. The picker and the next/previous buttons both move the pager's current
 * item, and picker value n maps to page index n-1. The home and info buttons swap this fragment
 * out in the host activity's containers. The "key" argument read at view creation becomes the
 * activity title again on detach, while onResume sets the Bhaktamar title.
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
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class Bhaktamar_view_pager_text extends Fragment implements View.OnClickListener{

    TextView text_home,previfile,nextfile,share,info;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    NumberPicker numberPicker;
    /**
     * Title of the screen that opened this fragment, taken from the "key" argument and put back as
     * the activity title in onDetach.
     */
    String getkey;
    final String shareBody="https://play.google.com/store/apps/details?id=com.galvibex.jainapp";
    Bhaktamar_database sqlite_obj;
    ViewPager viewPager;
    /**
     * One entry per table row; after loading, only its size is used, as the page count.
     */
    private List<String> slok_data;
    String table_name = "bhaktamar";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_view_pager_text, container, false);


        /******* SQLite ********/
        sqlite_obj = new Bhaktamar_database(getActivity());
        slok_data = new ArrayList<String>();

        sqlite_obj.open();

        slok_data.clear();

        // Rows are added in the order the cursor returns them, one description per row.
        Cursor c = sqlite_obj.getALLData(table_name);
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String slok = c.getString(c.getColumnIndexOrThrow("description"));
                    slok_data.add(slok);

                } while (c.moveToNext());
            }

        }
        // Cursor and database are closed before any view is set up, so the page count is a
        // snapshot taken each time the view is created.
        c.close();
        sqlite_obj.close();

        // For example, 10 rows give 10 pages (indexes 0..9) and a picker range of 1..10.
        int total_count = slok_data.size();
        /***** VIEW PAGER *****/

        viewPager = (ViewPager)v.findViewById(R.id.pager);
        FragmentManager fm = getFragmentManager();
        FragmentPageAdapter pageAdapter = new FragmentPageAdapter(fm,total_count);
        viewPager.setAdapter(pageAdapter);

        // The same asset font is applied to every button TextView below, so their text characters
        // are drawn with it.
        Typeface flaticon=Typeface.createFromAsset(getActivity().getAssets(),"flaticon.ttf");


        text_home=(TextView)v.findViewById(R.id.home);
        text_home.setTypeface(flaticon);
        text_home.setOnClickListener(this);

        previfile=(TextView)v.findViewById(R.id.previouse);
        previfile.setTypeface(flaticon);
        previfile.setOnClickListener(this);



        nextfile=(TextView)v.findViewById(R.id.next);
        nextfile.setTypeface(flaticon);
        nextfile.setOnClickListener(this);



        share=(TextView)v.findViewById(R.id.share);
        share.setTypeface(flaticon);
        share.setOnClickListener(this);


        info=(TextView)v.findViewById(R.id.infod);
        info.setTypeface(flaticon);
        info.setOnClickListener(this);

        numberPicker=(NumberPicker)v.findViewById(R.id.numberpicker);
        // The picker is one-based while pager indexes are zero-based; picking 3 shows page index
        // 2.
        numberPicker.setMaxValue(total_count);
        numberPicker.setMinValue(1);
        // Scrolling past the last value comes back round to 1, and the reverse.
        numberPicker.setWrapSelectorWheel(true);

        numberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                viewPager.setCurrentItem(newVal - 1, true);
            }
        });


        /******** Get Value **********/
          getkey=getArguments().getString("key");
        // getArguments() must return a Bundle here, or this line throws a NullPointerException
        // while the view is being created.
        return v;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Leaving this fragment restores the title of the screen that opened it.
        getActivity().setTitle(getkey);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the Bhaktamar title wins over any title an earlier fragment
        // set.
        getActivity().setTitle(R.string.bhaktamar);
    }

    private int getItem(int i) {
                 // Current pager index shifted by i, with no range check; on index 4, getItem(1)
                 // is 5 and getItem(-1) is 3.
                 return viewPager.getCurrentItem() + i;


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.home:
                Home home = new Home();
                fragmentManager = getFragmentManager();

                fragmentTransaction = fragmentManager.beginTransaction();

                // use .replace here so the previous fragment is removed
                fragmentTransaction.replace(R.id.Fragmenthome, home);

                fragmentTransaction.commit();
                break;
            case R.id.next:
                viewPager.setCurrentItem(getItem(1), true);
                // Runs after the pager has moved, so getItem(1) reads the new index: from index 4
                // the pager goes to 5 and the picker gets 6, the one-based number of index 5.
                numberPicker.setValue(getItem(1));
                break;
            case R.id.previouse:
                viewPager.setCurrentItem(getItem(-1), true);
                numberPicker.setValue(getItem(1));
                break;
            case R.id.share:
                // Opens the system chooser with a plain-text message whose subject line is fixed
                // and whose body is shareBody.
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "APP NAME (Open it in Google Play Store to Download the Application)");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                break;
            case R.id.infod:
                Info infopage = new Info();

                FragmentManager fragmentManager = getFragmentManager();

                fragmentTransaction = fragmentManager.beginTransaction();

                // The four animations are, in order, for enter, exit, pop-enter and pop-exit, so
                // going back plays the reverse fades.
                fragmentTransaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout,R.anim.fadeinreverse,R.anim.fadeoutreverse);

                // use .replace here so the previous fragment is removed
                Bundle bundle = new Bundle();
                // Info receives "Bhaktamar" under the same "key" name that this fragment reads for
                // its own title.
                bundle.putString("key", "Bhaktamar");
                infopage.setArguments(bundle);
                fragmentTransaction.replace(R.id.Fragmentbhaktamar, infopage);

                // Kept on the back stack, so back returns to this fragment in the
                // Fragmentbhaktamar container.
                fragmentTransaction.addToBackStack(null);

                fragmentTransaction.commit();
                break;


        }
    }
}
