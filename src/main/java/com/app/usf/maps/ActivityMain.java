/*
 * Runs the app's main menu. Each tap in the list goes through displayView, which either swaps one
 * of three fragments into frame_container and sets the title from the same title array, or starts
 * the settings activity. onCreate builds the list and shows position 0 only on a fresh start.
 * onResume repaints the action bar every time the screen returns, so a colour picked in the
 * settings shows at once.
 */
package com.app.usf.maps;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.app.usf.maps.template.ActionBarColoring;

/**
 * The main screen: the menu list switches the fragment in frame_container between Around,
 * Direction and Favorites, and opens the settings.
 */
public class ActivityMain extends Activity {
    private ListView mDrawerList;
    private String[] navMenuTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        navMenuTitles = getResources().getStringArray(R.array.nav_drawer_items);
        mDrawerList = (ListView) findViewById(R.id.list_slidermenu);
        mDrawerList.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, navMenuTitles));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                displayView(position);
            }
        });

        // When the activity is recreated with saved state, the fragment manager restores the
        // earlier fragment itself, so showing position 0 again would replace the user's current
        // screen.
        if (savedInstanceState == null) {
            // Around is the first screen
            displayView(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The colour may have changed in the settings
        new ActionBarColoring(this).getColor(getActionBar());
    }

    /**
     * Positions follow nav_drawer_items: Around, Direction, Favorites, Settings.
     */
    private void displayView(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new FragmentArround();
                break;
            case 1:
                fragment = new FragmentDirection();
                break;
            case 2:
                fragment = new FragmentFavorites();
                break;
            // Any position past 2, such as 3 for Settings, opens a separate activity and returns
            // before the transaction, so the current fragment and title stay unchanged.
            default:
                startActivity(new Intent(this, ActivitySetting.class));
                return;
        }
        getFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        setTitle(navMenuTitles[position]);
    }
}
