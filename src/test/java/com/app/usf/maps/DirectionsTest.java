/*
 * Robolectric tests of the directions feature. They open the Direction screen through the main
 * menu, type into its autocomplete fields, and check the route rows, the dialogs shown for bad
 * input, and the route map reached from a place's details screen. Each test calls host(LAT, LNG)
 * in setUp. waitFor is used, with a condition, wherever a result arrives from another thread, such
 * as autocomplete filtering, route loading or place details, so the expected names and streets
 * come from the answers those lookups return.
 */
package com.app.usf.maps;

import static launcher.AppStart.LAT;
import static launcher.AppStart.LNG;
import static launcher.AppStart.host;
import static launcher.AppStart.open;
import static launcher.AppStart.render;
import static launcher.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.usf.maps.concept.PlacesList;
import com.app.usf.maps.director.GooglePlaces;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DirectionsTest {
    private Application app;
    private Activity main;
    private View form;

    @Before
    public void setUp() {
        app = host(LAT, LNG);
    }

    /** The directions form, picked from the main screen's list. */
    private void openForm() {
        // setup() takes the activity through create, start and resume, so onCreate has already
        // shown Around as position 0.
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ListView menu = (ListView) main.findViewById(R.id.list_slidermenu);
        // Position 1 is Direction; the fragment transaction is committed asynchronously, so
        // executePendingTransactions runs it before the fragment's view is looked up.
        menu.performItemClick(null, 1, 1);
        main.getFragmentManager().executePendingTransactions();
        form = main.getFragmentManager().findFragmentById(R.id.frame_container).getView();
    }

    private AutoCompleteTextView field(int id) {
        return (AutoCompleteTextView) form.findViewById(id);
    }

    /** Types into a field and picks the first suggestion, as the user does. */
    private String pick(final AutoCompleteTextView field, String typed) throws Exception {
        field.requestFocus();
        field.setText(typed);
        // Filtering runs on the adapter Filter's worker thread, so the count becomes non-zero only
        // after publishResults.
        waitFor(() -> field.getAdapter().getCount() > 0);
        String suggestion = (String) field.getAdapter().getItem(0);
        field.setText(suggestion);
        // Calling the listener directly, with a null parent and view, takes the place of a tap on
        // the first suggestion; the field already holds that suggestion's text.
        field.getOnItemClickListener().onItemClick(null, null, 0, 0);
        return suggestion;
    }

    private static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Title and message are joined as "title: message" so each test checks both in one
        // assertion.
        return shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
    }

    @Test
    public void formFindsTheRouteToAPickedPlaceAndOpensItsMap() throws Exception {
        openForm();
        assertEquals("Direction", main.getTitle().toString());
        assertTrue(form.findViewById(R.id.ad_view) instanceof AdView);

        AutoCompleteTextView start = field(R.id.editTextDirStart);
        ToggleButton myLocation = (ToggleButton) form.findViewById(R.id.buttonDirLoc);
        // The toggle fills the start field with the current position as lat,lng and disables the
        // field; the second click at the end enables and clears it again.
        myLocation.performClick();
        assertEquals(LAT + "," + LNG, start.getText().toString());
        assertFalse(start.isEnabled());

        String suggestion = pick(field(R.id.editTextDirFinish), "fowler gr");
        assertTrue(suggestion, suggestion.startsWith("Fowler Grill, "));
        final ListView routes = (ListView) form.findViewById(R.id.listViewRouteResult);
        waitFor(() -> routes.getAdapter() != null);
        ListAdapter rows = routes.getAdapter();
        assertEquals(1, rows.getCount());
        @SuppressWarnings("unchecked")
        Map<String, String> row = (Map<String, String>) rows.getItem(0);
        // A header reads like "3.2 km, 7 mins": one decimal place, then min or mins.
        assertTrue(row.get("header"), row.get("header").matches("\\d+\\.\\d km, \\d+ mins?"));
        assertTrue(row.get("content"), row.get("content").startsWith("via "));

        routes.performItemClick(null, 0, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDirectionMap.class.getName(), started.getComponent().getClassName());
        // The destination is URL-encoded as a form value, with a space as + and a comma as %2C,
        // while the origin is the start field's text as it stands.
        assertTrue(started.getStringExtra("url").contains("origin=" + LAT + "," + LNG + "&destination=Fowler+Grill%2C"));

        // a second pick, its name with an ampersand, is sent whole; a tap on the old row while it
        // loads does nothing
        render(main);
        pick(field(R.id.editTextDirFinish), "bay & bean");
        long now = SystemClock.uptimeMillis();
        // A down and an up at (10,10) on the route list while the second route loads; afterwards
        // the test checks only that the list moves on to the new route.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            routes.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        }
        // Waits for an adapter other than the first one, that is, for the second answer.
        waitFor(() -> routes.getAdapter() != rows);
        @SuppressWarnings("unchecked")
        Map<String, String> second = (Map<String, String>) routes.getAdapter().getItem(0);
        assertTrue(second.get("content"), second.get("content").endsWith(" and Juniper St"));

        myLocation.performClick();
        assertTrue(start.isEnabled());
        assertEquals("", start.getText().toString());
    }

    @Test
    public void formWithAnEmptyFieldAsksForBothPoints() throws Exception {
        openForm();
        field(R.id.editTextDirFinish).setText("Bulls Diner");
        field(R.id.editTextDirFinish).getOnItemClickListener().onItemClick(null, null, 0, 0);
        // The trailing space is part of the expected message.
        assertEquals("Form: Please fill start and end point ", dialogText());
    }

    @Test
    public void formWithAnUnknownPlaceShowsTheFailedDialog() throws Exception {
        openForm();
        field(R.id.editTextDirStart).setText("Nowhere Land");
        field(R.id.editTextDirFinish).setText("Bulls Diner");
        field(R.id.editTextDirFinish).getOnItemClickListener().onItemClick(null, null, 0, 0);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Failed: Sorry, there is something error.", dialogText());
        // No route list is set when the lookup fails.
        assertEquals(null, ((ListView) form.findViewById(R.id.listViewRouteResult)).getAdapter());
    }

    @Test
    public void routeMapFromTheDetailsScreenDrawsTheRoute() throws Exception {
        // A nearby search for banks within 5000 m supplies the place the details screen opens, so
        // the expected destination comes from the same answer.
        PlacesList found = new GooglePlaces(app).searchPlaces(LAT, LNG, 5000, "bank");
        final Activity details = open(new Intent(app, ActivityPlaceDetail.class)
                .putExtra(ActivityPlacesMap.KEY_REFERENCE, found.results.get(0).reference)
                .putExtra(ActivityPlacesMap.KEY_ID, found.results.get(0).id));
        // Waits until the name is shown, that is, until the details have loaded.
        waitFor(() -> ((TextView) details.findViewById(R.id.name)).getText().length() > 0);
        details.findViewById(R.id.buttonLaunchNavigation).performClick();
        Activity routeMap = open(shadowOf(details).getNextStartedActivity());

        final GoogleMap map = ((MapFragment) routeMap.getFragmentManager().findFragmentById(R.id.map)).getMap();
        waitFor(() -> map.getPolylines().size() > 0);
        List<Marker> markers = map.getMarkers();
        assertEquals("Origin", markers.get(0).getTitle());
        assertEquals(LAT, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals("Destination", markers.get(1).getTitle());
        double[] place = {found.results.get(0).geometry.location.lat, found.results.get(0).geometry.location.lng};
        assertEquals(place[0], markers.get(1).getPosition().latitude, 1e-6);
        assertEquals(place[1], markers.get(1).getPosition().longitude, 1e-6);
        List<com.google.android.gms.maps.model.LatLng> line = map.getPolylines().get(0).getPoints();
        // The 1e-5 tolerance matches the polyline's precision of 1e-5 degrees, below which decoded
        // points cannot agree.
        assertEquals(LNG, line.get(0).longitude, 1e-5);
        assertEquals(place[0], line.get(line.size() - 1).latitude, 1e-5);
        assertEquals(13, map.getCameraPosition().zoom, 0);

        // The map starts as normal, and each radio button sets its map type at once.
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
        ((RadioButton) routeMap.findViewById(R.id.radioMapSat)).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        ((RadioButton) routeMap.findViewById(R.id.radioMapTerrain)).performClick();
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, map.getMapType());
    }
}
