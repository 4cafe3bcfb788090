/*
 * Shows nearby places of one category as markers on a Google map centred on the device's location.
 * onCreate reads the category name, search type and icon index from the launching intent and gets
 * the location from GPSTracker. Only when a location is available does it set up the map and
 * listeners and start LoadPlaces. LoadPlaces runs the GooglePlaces search in the background, then
 * draws one marker per result and records each marker's id against its place reference in
 * placesListItems. Tapping a marker fills the footer with that place's name and address, and
 * tapping the footer opens ActivityPlaceDetail with the stored reference and id. nearPlaces,
 * placesListItems, marker and id_place are shared between the task and both listeners.
 */
package com.app.usf.maps;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.TypedArray;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.app.usf.maps.concept.PlacesList;
import com.app.usf.maps.db.GlobalVariable;
import com.app.usf.maps.director.AlertDialogManager;
import com.app.usf.maps.director.GPSTracker;
import com.app.usf.maps.director.GooglePlaces;
import com.app.usf.maps.template.ActionBarColoring;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.maps.MapActivity;

import java.util.HashMap;

import org.json.JSONArray;

public class ActivityPlacesMap extends MapActivity
        implements LocationListener {
    private GPSTracker gps;
    private GlobalVariable global;

    private GoogleMap googleMap;

    /**
     * Set once in onCreate from GPSTracker. They centre both camera moves and the places search.
     */
    private double userLat, userLong;
    private Marker marker;
    /**
     * Scratch coordinates for the marker being built in the onPostExecute loop. They are
     * overwritten for each result, so after a load they hold the last result's position.
     */
    private double markerLat;

    public void setMarkerLat(double lat) {
        markerLat = lat;
    }

    public double getMarkerLat() {
        return markerLat;
    }

    private double markerLong;

    public void setMarkerLong(double lng) {
        markerLong = lng;
    }

    public double getMarkerLong() {
        return markerLong;
    }

    private AlertDialogManager alert = new AlertDialogManager();
    private GooglePlaces googlePlaces;
    private PlacesList nearPlaces;

    /**
     * Maps a marker id to the place reference that marker was drawn for. It is cleared before each
     * load and filled as markers are added, and both the marker listener and the footer listener
     * find places through it.
     */
    private HashMap<String, String> placesListItems = new HashMap<String, String>();
    JSONArray posJSON = null;
    JSONArray timbanganJSON;
    String key_name = "";
    String key_type = "";

    private MarkerOptions markerPlace;

    private TypedArray pinIcons;

    private LinearLayout lyt_footer;
    private TextView textView_name;
    private TextView textView_address;

    public static String KEY_REFERENCE = "key_reference";
    public static String KEY_ID = "key_id";

    private RadioGroup radioGroupMapType;
    private RadioButton radioMapNormal;
    private RadioButton radioMapSat;
    private RadioButton radioMapTerrain;

    /**
     * Index into pinIcons chosen on the list screen. It is -1 when the intent carries no value or
     * the list was in all mode, and -1 selects the default pin.
     */
    private int position = 0;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Id of the place whose marker was tapped last; it is sent to the detail screen together with
     * its reference.
     */
    private String id_place = "";

    private ProgressDialog pDialog;

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_places);

        global = ((GlobalVariable) getApplication());

        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        ActionBarColoring color = new ActionBarColoring(this);
        color.getColor(actionBar);


        Intent i = getIntent();

        key_name = i.getStringExtra(FragmentArround.KEY_PLACE_NAME);
        key_type = i.getStringExtra(FragmentArround.KEY_PLACE_TYPE);

        // getIntExtra falls back to -1 when the extra is missing, and that value leads to the
        // default pin icon.
        setPosition(i.getIntExtra(FragmentArround.KEY_POSITION, -1));

        actionBar.setTitle(key_name);


        // Read by index in the marker loop of onPostExecute, so this array is kept for as long as
        // markers may be built.
        pinIcons = getResources().obtainTypedArray(R.array.places_icons);

        lyt_footer = (LinearLayout) findViewById(R.id.lyt_footer);
        // The footer stays hidden until a marker is tapped, so its click listener always finds
        // marker already set.
        lyt_footer.setVisibility(View.GONE);
        textView_name = (TextView) findViewById(R.id.textView_name);
        textView_address = (TextView) findViewById(R.id.textView_address);

        global.connectionChecker(getApplicationContext());

        gps = new GPSTracker(ActivityPlacesMap.this);
        // The map, the listeners and the search are all skipped when no location is available, and
        // the screen then shows no markers.
        if (gps.canGetLocation()) {
            Log.d("Your Location", "latitude:" + gps.getLatitude() + ", longitude: " + gps.getLongitude());
            userLat = gps.getLatitude();
            userLong = gps.getLongitude();


            initilizeMap();

            lyt_footer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getBaseContext(), ActivityPlaceDetail.class);

                    // Looks up the reference recorded for the last tapped marker when that marker
                    // was added.
                    String reference = placesListItems.get(marker.getId());

                    intent.putExtra(KEY_REFERENCE, reference);
                    intent.putExtra(KEY_ID, id_place);
                    startActivity(intent);
                }
            });

            //Click to marker
            googleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {

                @Override
                public boolean onMarkerClick(Marker clickedMarker) {

                    lyt_footer.setVisibility(View.VISIBLE);
                    marker = clickedMarker;

                    // Find the place belonging to the clicked marker
                    for (int i = 0; i < nearPlaces.results.size(); i++) {
                        // Places are matched by reference because marker ids are linked only to
                        // references. The loop does not stop at the first match, so if two results
                        // share a reference the later one's data is shown.
                        if (nearPlaces.results.get(i).reference.equals(placesListItems.get(clickedMarker.getId()))) {

                            textView_name.setText(nearPlaces.results.get(i).name);

                            id_place = nearPlaces.results.get(i).id;

                            // When formatted_address is null, the footer shows raw coordinates
                            // instead, for example "51.5, -0.12".
                            if (nearPlaces.results.get(i).formatted_address != null) {
                                textView_address.setText(nearPlaces.results.get(i).formatted_address);
                            } else {
                                textView_address.setText(
                                        nearPlaces.results.get(i).geometry.location.lat + ", " +
                                                nearPlaces.results.get(i).geometry.location.lng
                                );
                            }
                        }
                    }

                    // Returning true consumes the tap, so the map skips its default behaviour of
                    // centring on the marker and opening its info window.
                    return true;
                }
            });

            // key_type becomes args[0] in doInBackground.
            new LoadPlaces().execute(key_type);
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {

        // Only the home/up item is handled, by finishing with a slide animation. The method
        // returns true for every item, so no item reaches default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
        }

        return true;
    }

    /**
     * function to load map If map is not created it will create it for you
     */
    private void initilizeMap() {
        // The map is taken from the fragment only once; later calls reuse it.
        if (googleMap == null) {
            googleMap = ((MapFragment) getFragmentManager().findFragmentById(
                    R.id.mapPlaces)).getMap();

            // check if map is created successfully or not
            if (googleMap == null) {
                Toast.makeText(getApplicationContext(),
                        "Sorry! unable to create maps", Toast.LENGTH_SHORT)
                        .show();
            }
        }

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Enabling MyLocation Layer of Google Map
        googleMap.setMyLocationEnabled(true);

        // Zoom add control to map
        googleMap.getUiSettings().setZoomControlsEnabled(true);
        // Enable / Disable my location button to map
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);

        // Enable / Disable Compass icon in the Google Map
        googleMap.getUiSettings().setCompassEnabled(true);

        // Enable / Disable Rotate gesture in the Google Map
        googleMap.getUiSettings().setRotateGesturesEnabled(true);
        googleMap.getUiSettings().setZoomGesturesEnabled(true);

        // Disable the traffic layer
        googleMap.isTrafficEnabled();
        googleMap.setTrafficEnabled(false);

        // Centres the camera on the user at zoom 15, the same view that onPostExecute restores
        // after loading.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(userLat, userLong)).zoom(15).build();

        googleMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(cameraPosition));
    }

    /**
     * MapActivity requires this method; returning false reports that no route is shown.
     */
    protected boolean isRouteDisplayed() {
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    /**
     * Background Async Task to Load Google places
     */
    class LoadPlaces extends AsyncTask<String, String, String> {
        /**
         * Search radius in metres. The 5000 default is replaced in onPreExecute.
         */
        double radius = 5000;
        /**
         * If the search throws, status_s keeps this initial value. onPostExecute then takes the
         * final else branch and shows the generic alert.
         */
        String status_s = "eror bro";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ActivityPlacesMap.this);
            // Cleared before the new markers are added, so ids from a previous load no longer map
            // to references.
            placesListItems.clear();
            pDialog.setMessage("Loading places...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();

            googlePlaces = new GooglePlaces(getApplicationContext());
            // The preference is stored in kilometres and defaults to 5, giving 5 * 1000 = 5000
            // metres; a stored 2 gives 2000.
            radius = global.getIntPref("i_ke_radius", 5) * 1000; // km to metres
        }

        /**
         * Runs off the UI thread and only writes nearPlaces and status_s, which onPostExecute
         * reads after it finishes. The returned value is never used.
         */
        protected String doInBackground(String... args) {
            try {
                String types = args[0];
                nearPlaces = googlePlaces.searchPlaces(userLat, userLong,
                        radius, types);
                status_s = nearPlaces.status;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {

            Log.d("Status :", status_s);
            // Only OK draws markers. Each other known status, and any unknown one, dismisses the
            // dialog and shows a failure alert.
            if (status_s.equals("OK")) {
                if (nearPlaces.results != null) {

                    // onPostExecute already runs on the UI thread, so runOnUiThread runs this
                    // block at once.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Clears earlier markers so that a reload does not stack duplicates.
                            googleMap.clear();

                            for (int i = 0; i < nearPlaces.results.size(); i++) {

                                setMarkerLat(nearPlaces.results.get(i).geometry.location.lat);
                                setMarkerLong(nearPlaces.results.get(i).geometry.location.lng);


                                markerPlace = new MarkerOptions()
                                        .position(new LatLng(getMarkerLat(), getMarkerLong()))
                                        .title(nearPlaces.results.get(i).name);

                                // For example, pos 3 uses the fourth entry of places_icons, while
                                // -1 uses pin_place.
                                int pos = getPosition();

                                if (pos >= 0) {
                                    markerPlace.icon(BitmapDescriptorFactory
                                            .fromResource(pinIcons.getResourceId(pos, -1)));
                                } else {
                                    markerPlace.icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.pin_place));
                                }

                                Marker m = googleMap.addMarker(markerPlace);
                                // Links the new marker's id to its place, which the marker and
                                // footer listeners rely on.
                                placesListItems.put(m.getId(), nearPlaces.results.get(i).reference);
                            }

                            pDialog.dismiss();
                        }
                    });
                }
                // Re-centres the camera on the user once the markers are placed.
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(new LatLng(userLat, userLong)).zoom(15).build();

                googleMap.animateCamera(CameraUpdateFactory
                        .newCameraPosition(cameraPosition));

            } else if (status_s.equals("ZERO_RESULTS")) {
                pDialog.dismiss();
                // Zero results found
                alert.showAlertDialog(ActivityPlacesMap.this, "Failed",
                        "Sorry, places not found.", false);
            } else if (status_s.equals("UNKNOWN_ERROR")) {
                pDialog.dismiss();
                alert.showAlertDialog(ActivityPlacesMap.this, "Failed",
                        "Sorry, unknown error.", false);
            } else if (status_s.equals("OVER_QUERY_LIMIT")) {
                pDialog.dismiss();
                alert.showAlertDialog(ActivityPlacesMap.this,
                        "Failed",
                        "Sorry query limit to google places is reached",
                        false);
            } else if (status_s.equals("REQUEST_DENIED")) {
                pDialog.dismiss();
                alert.showAlertDialog(ActivityPlacesMap.this, "Failed",
                        "Sorry, request denied.", false);
            } else if (status_s.equals("INVALID_REQUEST")) {
                pDialog.dismiss();
                alert.showAlertDialog(ActivityPlacesMap.this, "Failed",
                        "Sorry, Invalid request", false);
            } else {
                pDialog.dismiss();
                alert.showAlertDialog(ActivityPlacesMap.this, "Failed",
                        "Sorry, Something error.", false);
            }
        }
    }
}
