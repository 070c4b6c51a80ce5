/*
 * Main screen that swaps fragments in R.id.Fragmenthome as the user picks entries from a
 * navigation drawer list. The list labels come from R.array.screens, and a click's position
 * indexes screens, so the two must keep the same order and length. Home is shown on a fresh start;
 * each later pick replaces the current screen, is pushed on the back stack and closes the drawer.
 */
package com.galvibex.jainapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class Drawer extends AppCompatActivity implements AdapterView.OnItemClickListener {

    // one screen for each entry of R.array.screens, in the same order
    static final Class<?>[] screens = {Home.class, Namokar.class, Bhaktamar_view_pager_text.class,
            Pooja.class, Aarti.class, Stuti.class, Argh.class, Chalisa.class, Bhajan.class, Doha.class,
            Favourite.class, Feedback.class, Info.class, Developer_info.class};

    DrawerLayout drawerLayout;
    ListView drawerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.drawer_list);
        drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.screens)));
        drawerList.setOnItemClickListener(this);

        // Skipped on recreation because the fragment manager restores the screen that was shown,
        // and replacing it with Home would throw that screen away.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.Fragmenthome, new Home()).commit();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The new screen receives the activity title as it stands at click time, under key.
        bundle.putString("key", getTitle().toString());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.Fragmenthome, Fragment.instantiate(this, screens[position].getName(), bundle))
                .addToBackStack(null)
                .commit();
        drawerLayout.closeDrawer(drawerList);
    }
}
