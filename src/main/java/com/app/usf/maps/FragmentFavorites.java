/*
 * Shows the places stored by DatabaseHandler as a list and opens ActivityPlaceDetail for the one
 * tapped. onResume refreshes both the adapter and the places field, and the click listener reads
 * places by the tapped position. The two must therefore stay in step, so each reload replaces both
 * together.
 */
package com.app.usf.maps;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.app.usf.maps.concept.Place;
import com.app.usf.maps.db.DatabaseHandler;
import com.app.usf.maps.driver.FavPlacesListAdapter;

import java.util.ArrayList;

/**
 * Lists the favourite places saved in the database. A tap opens the details from the database.
 */
public class FragmentFavorites extends Fragment {
    private ListView listview_fav;
    private DatabaseHandler db;
    private ArrayList<Place> places;

    public FragmentFavorites() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorites, container, false);
        listview_fav = (ListView) rootView.findViewById(R.id.listview_fav);
        db = new DatabaseHandler(getActivity().getApplicationContext());

        listview_fav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(getActivity(), ActivityPlaceDetail.class);
                i.putExtra(ActivityPlacesMap.KEY_ID, places.get(position).id);
                // Only the id is sent, with no KEY_REFERENCE extra like the one the details test
                // sends; key_fav set to true is the flag the details screen receives for a
                // favourite.
                i.putExtra("key_fav", true);
                startActivity(i);
            }
        });
        return rootView;
    }

    /**
     * Reloads the list each time the screen shows, so a place removed on the details screen is
     * gone when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        places = db.getAllPlaces();
        listview_fav.setAdapter(new FavPlacesListAdapter(getActivity().getApplicationContext(), places));
    }
}
