/*
 * Lists place categories and opens ActivityPlacesMap for the one tapped. Two tabs switch between a
 * short list with icons and a full list without icons, and each switch rebuilds the list. The
 * parallel arrays places_name and places_type are replaced on every rebuild, and a tapped row's
 * index looks up both of them. simple_mode decides both which arrays are loaded and what icon
 * index is sent to the map screen.
 */
package com.app.usf.maps;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.app.usf.maps.concept.Arround;
import com.app.usf.maps.concept.PlacesList;
import com.app.usf.maps.director.AlertDialogManager;
import com.app.usf.maps.director.ConnectionDetector;
import com.app.usf.maps.director.GPSTracker;
import com.app.usf.maps.director.GooglePlaces;
import com.app.usf.maps.driver.ArroundListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentArround extends Fragment {
    ProgressDialog pDialog;

    ListView list_arround;
    ConnectionDetector cd;

    Boolean isInternetPresent = false;

    AlertDialogManager alert = new AlertDialogManager();
    GPSTracker gps;
    GooglePlaces googlePlaces;
    PlacesList nearPlaces;

    ArrayList<HashMap<String, String>> placesListItems = new ArrayList<HashMap<String, String>>();

    Button bt_simple;
    Button bt_all;
    /**
     * True shows the short list with icons and false shows the full list. It starts true to match
     * the simple tab being disabled at start.
     */
    boolean simple_mode = true;

    private ArrayList<Arround> arrounds = new ArrayList<Arround>();

    Button btnShowOnMap;

    public static String KEY_PLACE_NAME = "key_place_name";
    public static String KEY_PLACE_TYPE = "key_place_type";
    public static String KEY_VICINITY = "vicinity";
    public static String KEY_POSITION = "key_pos";

    public static String DISABLE_COLOR = "#FFFFFF";

    /**
     * Parallel arrays reloaded by getDataArround, so that row i of the list matches entry i in
     * each array.
     */
    String places_name[];
    String places_type[];

    public FragmentArround() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_arround, container, false);

        list_arround = (ListView) rootView.findViewById(R.id.list_arround);
        bt_simple = (Button) rootView.findViewById(R.id.bt_simple);
        bt_all = (Button) rootView.findViewById(R.id.bt_all);

        // The white, disabled button marks the active tab, and the simple tab starts active.
        bt_simple.setBackgroundColor(Color.parseColor(DISABLE_COLOR));
        bt_simple.setEnabled(false);

        getDataArround();

        list_arround.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                Intent i = new Intent(getActivity().getApplicationContext(),
                        ActivityPlacesMap.class);

                // In simple mode the row index also serves as the icon index for the map's pins.
                // In all mode -1 makes the map use the default pin.
                if (simple_mode) {
                    // Sending title, type and position place to ActivityPlacesMap
                    i.putExtra(KEY_PLACE_TYPE, places_type[position]);
                    i.putExtra(KEY_PLACE_NAME, places_name[position]);
                    i.putExtra(KEY_POSITION, position);
                } else {
                    i.putExtra(KEY_PLACE_TYPE, places_type[position]);
                    i.putExtra(KEY_PLACE_NAME, places_name[position]);
                    i.putExtra(KEY_POSITION, -1);
                }

                startActivity(i);
            }
        });

        bt_simple.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toogleTopTabber(bt_simple);
            }

        });

        bt_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toogleTopTabber(bt_all);
            }
        });


        return rootView;
    }

    public void getDataArround() {

        // Cleared so that a mode switch replaces the rows instead of appending to them.
        arrounds.clear();

        if (simple_mode) {

            places_type = getResources().getStringArray(R.array.place_type);
            places_name = getResources().getStringArray(
                    R.array.place_name_items);

            TypedArray navMenuIcons = getResources().obtainTypedArray(
                    R.array.place_icon_items);

            // adding place items to list
            for (int i = 0; i < places_name.length; i++) {
                // getResourceId returns -1 when the typed array has no resource at that index.
                arrounds.add(new Arround(places_name[i], navMenuIcons
                        .getResourceId(i, -1), true));
            }
            // Recycled once the ids have been read, because the Arround items keep only the ids.
            navMenuIcons.recycle();

        } else {
            places_type = getResources().getStringArray(R.array.all_place_type);
            places_name = getResources().getStringArray(R.array.all_place_name);

            // adding place items to list
            for (int i = 0; i < places_name.length; i++) {
                // Full-list rows get no icon (-1) and a false flag.
                arrounds.add(new Arround(places_name[i], -1, false));
            }

        }

        list_arround.setAdapter(new ArroundListAdapter(getActivity()
                .getApplicationContext(), arrounds));

    }

    /**
     * Only the enabled tab can be tapped, so each call flips the mode. For example, tapping bt_all
     * in simple mode disables bt_all, re-enables bt_simple and sets simple_mode to false, and the
     * next tap reverses this.
     */
    public void toogleTopTabber(Button bt) {
        bt.setEnabled(false);
        bt.setBackgroundColor(Color.parseColor(DISABLE_COLOR));

        if (simple_mode) {
            bt_simple.setEnabled(true);
            bt_simple.setBackgroundDrawable(getActivity().getResources().getDrawable(
                    R.drawable.layout_click));
            simple_mode = false;
        } else {
            bt_all.setEnabled(true);
            bt_all.setBackgroundDrawable(getActivity().getResources().getDrawable(
                    R.drawable.layout_click));
            simple_mode = true;
        }

        // Rebuilds the list and arrays for the new mode.
        getDataArround();
    }

}
