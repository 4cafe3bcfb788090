/*
 * Robolectric tests of the Around list, the places map and the place details screen, all served by
 * MapsApiServer around the fix at LAT, LNG. The helpers build the intents those screens expect:
 * type, name and list position for ActivityPlacesMap, reference and id for ActivityPlaceDetail.
 * Map results load off the main thread, so the tests poll with waitFor until markers or a dialog
 * appear. The radius comes from the i_ke_radius preference, which one test raises to widen the
 * search. Favourites are checked through DatabaseHandler on the same application.
 */
package com.app.usf.maps;

import static launcher.AppStart.LAT;
import static launcher.AppStart.LNG;
import static launcher.AppStart.host;
import static launcher.AppStart.open;
import static launcher.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.usf.maps.concept.PlacesList;
import com.app.usf.maps.db.DatabaseHandler;
import com.app.usf.maps.db.GlobalVariable;
import com.app.usf.maps.director.GooglePlaces;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlacesTest {
    private Application app;

    @Before
    public void setUp() {
        app = host(LAT, LNG);
    }

    /**
     * Opens the places map as the Around list does; position is the row index from the simple
     * list, or -1 when the place came from the full list.
     */
    private Activity placesMap(String type, String name, int position) throws Exception {
        Intent i = new Intent(app, ActivityPlacesMap.class)
                .putExtra(FragmentArround.KEY_PLACE_TYPE, type)
                .putExtra(FragmentArround.KEY_PLACE_NAME, name)
                .putExtra(FragmentArround.KEY_POSITION, position);
        return open(i);
    }

    private static GoogleMap map(Activity a, int id) {
        // The map behind the MapFragment with the given id; the tests read its markers, camera and
        // marker-click listener.
        return ((MapFragment) a.getFragmentManager().findFragmentById(id)).getMap();
    }

    private static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Gives "title: message" of the latest alert dialog, or null when none has been shown yet.
        return d == null ? null : shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
    }

    private Activity details(String reference, String id) throws Exception {
        return open(new Intent(app, ActivityPlaceDetail.class)
                .putExtra(ActivityPlacesMap.KEY_REFERENCE, reference)
                .putExtra(ActivityPlacesMap.KEY_ID, id));
    }

    @Test
    public void aroundListSwitchesModesAndOpensThePlacesMap() throws Exception {
        // Builds ActivityMain directly, skipping the splash; its container holds the Around
        // fragment from the start.
        Activity main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        View root = main.getFragmentManager().findFragmentById(R.id.frame_container).getView();
        ListView list = (ListView) root.findViewById(R.id.list_arround);
        Button simple = (Button) root.findViewById(R.id.bt_simple);
        Button all = (Button) root.findViewById(R.id.bt_all);
        // The simple list has 12 entries and its button is disabled while that mode is shown.
        assertEquals(12, list.getAdapter().getCount());
        assertFalse(simple.isEnabled());
        // Row 10 of the simple list is Restaurant, with its icon visible.
        View row = list.getAdapter().getView(10, null, list);
        assertEquals("Restaurant", ((TextView) row.findViewById(R.id.tv_a_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_a_icon).getVisibility());

        list.performItemClick(row, 10, 10);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityPlacesMap.class.getName(), started.getComponent().getClassName());
        assertEquals("restaurant", started.getStringExtra(FragmentArround.KEY_PLACE_TYPE));
        // The -2 default tells a missing extra apart from a real position; here it must be 10.
        assertEquals(10, started.getIntExtra(FragmentArround.KEY_POSITION, -2));

        // The all button switches the list to the full all_place_name array and swaps which button
        // is enabled.
        all.performClick();
        assertTrue(simple.isEnabled());
        assertFalse(all.isEnabled());
        int count = list.getAdapter().getCount();
        assertEquals(main.getResources().getStringArray(R.array.all_place_name).length, count);
        // a recycled row of the simple list loses its icon
        View fullRow = list.getAdapter().getView(count - 1, row, list);
        assertEquals("Zoo", ((TextView) fullRow.findViewById(R.id.tv_a_name)).getText().toString());
        assertEquals(View.GONE, fullRow.findViewById(R.id.img_a_icon).getVisibility());
        list.performItemClick(fullRow, count - 1, count - 1);
        started = shadowOf(main).getNextStartedActivity();
        assertEquals("zoo", started.getStringExtra(FragmentArround.KEY_PLACE_TYPE));
        // From the full list the position sent is -1, not the row index.
        assertEquals(-1, started.getIntExtra(FragmentArround.KEY_POSITION, -2));

        simple.performClick();
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void placesMapMarksPlacesWithinTheRadiusAndOpensTheirDetails() throws Exception {
        final Activity a = placesMap("restaurant", "Restaurant", 10);
        final GoogleMap map = map(a, R.id.mapPlaces);
        // Markers are added after a background search, so the test waits for the first ones.
        waitFor(() -> map.getMarkers().size() > 0);
        List<Marker> markers = map.getMarkers();
        // With the default 5 km radius, three restaurants are found, the first drawn with
        // pin_restaurant, and the camera is centred on the fix.
        assertEquals(3, markers.size());
        assertEquals(R.drawable.pin_restaurant, markers.get(0).getIcon().getResourceId());
        assertEquals("Restaurant", a.getActionBar().getTitle());
        assertEquals(LAT, map.getCameraPosition().target.latitude, 1e-9);
        View footer = a.findViewById(R.id.lyt_footer);
        assertEquals(View.GONE, footer.getVisibility());

        Marker bulls = markers.get(0);
        // The click listener returns true, consuming the click, and fills the footer with the name
        // and "lat, lng" of the marker.
        assertTrue(map.getOnMarkerClickListener().onMarkerClick(bulls));
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("Bulls Diner", ((TextView) a.findViewById(R.id.textView_name)).getText().toString());
        assertEquals(bulls.getPosition().latitude + ", " + bulls.getPosition().longitude,
                ((TextView) a.findViewById(R.id.textView_address)).getText().toString());

        // The footer starts the details screen with the place's reference and id.
        footer.performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityPlaceDetail.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getStringExtra(ActivityPlacesMap.KEY_REFERENCE));
        assertNotNull(started.getStringExtra(ActivityPlacesMap.KEY_ID));

        // a wider radius in the settings finds the restaurant 8 km away too
        ((GlobalVariable) app).setIntPref("i_ke_radius", 10);
        final GoogleMap wider = map(placesMap("restaurant", "Restaurant", -1), R.id.mapPlaces);
        waitFor(() -> wider.getMarkers().size() > 0);
        assertEquals(4, wider.getMarkers().size());
        assertEquals(R.drawable.pin_place, wider.getMarkers().get(3).getIcon().getResourceId());
    }

    @Test
    public void placesMapWithNoResultShowsTheFailedDialog() throws Exception {
        // the airport is 9.5 km away, outside the default 5 km
        final Activity a = placesMap("airport", "Airport", 0);
        // The only airport lies about 9.5 km away, beyond the default 5 km, so the search ends in
        // the failed dialog and no markers.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Failed: Sorry, places not found.", dialogText());
        assertTrue(map(a, R.id.mapPlaces).getMarkers().isEmpty());
    }

    @Test
    public void placesMapWithoutLocationLoadsNothing() throws Exception {
        shadowOf((android.location.LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, false);
        Activity a = placesMap("restaurant", "Restaurant", 10);
        // With GPS off, there is nothing to wait for, so the test sleeps a fixed half second,
        // idles the looper, and then checks that no markers and no click listener were set.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(map(a, R.id.mapPlaces).getMarkers().isEmpty());
        assertEquals(null, map(a, R.id.mapPlaces).getOnMarkerClickListener());
    }

    @Test
    public void noConnectionGivesANotice() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; opening the places map then only shows the
        // toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        placesMap("restaurant", "Restaurant", 10);
        assertEquals("No internet connection, please check your network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsShowThePlaceAndTheHeartTogglesTheFavourite() throws Exception {
        // The first restaurant within 1000 m gives the reference and id the details screen is
        // opened with.
        PlacesList found = new GooglePlaces(app).searchPlaces(LAT, LNG, 1000, "restaurant");
        String reference = found.results.get(0).reference, id = found.results.get(0).id;
        final Activity a = details(reference, id);
        final TextView name = (TextView) a.findViewById(R.id.name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("Bulls Diner", name.getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.address)).getText().toString().startsWith("1510 Bulls Run Dr"));
        // Phone, website and location lines carry fixed prefixes such as "Phone : " ahead of the
        // values.
        assertTrue(((TextView) a.findViewById(R.id.phone)).getText().toString().startsWith("Phone : (813) 555-"));
        assertEquals("Website : http://example.com/bulls-diner", ((TextView) a.findViewById(R.id.website)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.location)).getText().toString().startsWith("Location : 28.06"));
        final ImageView icon = (ImageView) a.findViewById(R.id.imageView_icon);
        final ImageView header = (ImageView) a.findViewById(R.id.imageView_header);
        // Both images load off the main thread, so the test waits for each to get a drawable.
        waitFor(() -> icon.getDrawable() != null && header.getDrawable() != null);

        DatabaseHandler db = new DatabaseHandler(app);
        ImageView heart = (ImageView) a.findViewById(R.id.ImageView_fav);
        // The heart toggles: the first click saves one row for this id, shows the filled icon and
        // the add toast; the second deletes it and shows the outline icon and the remove toast.
        a.findViewById(R.id.lyt_favorites).performClick();
        assertEquals(1, db.searchPlaces(id).size());
        assertEquals(R.drawable.favorites, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("Add places to favorites", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.lyt_favorites).performClick();
        assertEquals(0, db.searchPlaces(id).size());
        assertEquals(R.drawable.favorites_outline, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("Remove places from favorites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailsOfAnUnknownPlaceShowTheFailedDialog() throws Exception {
        // An unknown reference makes the details request fail, which shows the failed dialog.
        Activity a = details("CmRfUnknownReference", "none");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Failed: Sorry, Something error.", dialogText());
        // on the details screen's window: an application context has none to show it on
        assertSame(a, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
    }
}
