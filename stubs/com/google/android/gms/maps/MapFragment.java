/* Stand-in for the Google Maps Android API (not served as a jar here): it keeps what the app gives it and draws nothing. */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A platform fragment whose view is a plain grey area; getMap() gives the map state. */
public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setBackgroundColor(Color.rgb(0xe8, 0xe4, 0xd8));
        return view;
    }

    /**
     * Never null here; the real getMap may give null.
     */
    public GoogleMap getMap() { return map; }
}
