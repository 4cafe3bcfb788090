/*
 * Robolectric tests of the main screens: the splash, the slider-menu switching on ActivityMain,
 * the favourites list and the settings screen. Each test starts from AppStart.host, which points
 * the app at MapsApiServer and gives the GPS device a fix at LAT, LNG. Real places are fetched
 * through GooglePlaces and written with DatabaseHandler so the favourites screen has rows to show.
 * Colour and radius travel through GlobalVariable's int preferences, which the tests both seed and
 * read back. AppStart.launch goes through the splash's own timer, so every test that needs
 * ActivityMain pays that wait.
 */
package com.app.usf.maps;

import static launcher.AppStart.LAT;
import static launcher.AppStart.LNG;
import static launcher.AppStart.host;
import static launcher.AppStart.launch;
import static launcher.AppStart.open;
import static launcher.AppStart.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.usf.maps.concept.PlaceDetails;
import com.app.usf.maps.concept.PlacesList;
import com.app.usf.maps.db.DatabaseHandler;
import com.app.usf.maps.db.GlobalVariable;
import com.app.usf.maps.director.GooglePlaces;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {
    /**
     * The Robolectric application; the tests cast it to GlobalVariable to seed and read the colour
     * and radius preferences.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before every test, so each one gets a fresh GPS fix, while MapsApiServer is started
        // only on the first call in the JVM.
        app = host(LAT, LNG);
    }

    /**
     * Returns the action bar's colour so a test can compare it with the stored colour preference.
     * It finds the framework's action_bar_container by its android id and reads View's private
     * mBackground field; the cast fails if that background is not a ColorDrawable.
     */
    private static int barColor(Activity a) {
        View bar = a.getWindow().getDecorView().findViewById(
                a.getResources().getIdentifier("action_bar_container", "id", "android"));
        ColorDrawable drawn = ReflectionHelpers.getField(bar, "mBackground");
        return drawn.getColor();
    }

    @Test
    public void splashShowsTheThemeTintThenTheMainScreen() throws Exception {
        ((GlobalVariable) app).setIntPref("i_key_color", Color.parseColor("#e53935"));
        // The same intent the home launcher would send, so the app's manifest picks the first
        // screen.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = open(launcher);
        assertEquals(ActivitySplash.class, splash.getClass());
        View tint = splash.findViewById(R.id.lyt_color);
        // The splash tint is the stored colour with alpha BF, about 75% opaque: #e53935 is
        // expected as #BFE53935.
        assertEquals(Color.parseColor("#BFE53935"), ((ColorDrawable) tint.getBackground()).getColor());

        // A second splash is opened here; launch waits for it to start its next activity and
        // returns that one, which must carry the full colour on its action bar.
        Activity main = launch(app);
        assertEquals(ActivityMain.class, main.getClass());
        assertEquals("Around", main.getTitle().toString());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.frame_container) instanceof FragmentArround);
        assertEquals(Color.parseColor("#e53935"), barColor(main));
    }

    @Test
    public void mainListSwitchesScreens() throws Exception {
        Activity main = launch(app);
        ListView menu = (ListView) main.findViewById(R.id.list_slidermenu);
        Class<?>[] shown = {FragmentArround.class, FragmentDirection.class, FragmentFavorites.class};
        // Item 0, Around, is already shown at start, so the items are clicked in the order 2, 1,
        // 0; each click then has to replace the fragment. executePendingTransactions runs the
        // queued commit before the check.
        for (int i : new int[]{2, 1, 0}) {
            menu.performItemClick(null, i, i);
            main.getFragmentManager().executePendingTransactions();
            assertEquals(shown[i], main.getFragmentManager().findFragmentById(R.id.frame_container).getClass());
        }
        // Item 3 swaps no fragment; it starts ActivitySetting, which Robolectric records as the
        // next started activity.
        menu.performItemClick(null, 3, 3);
        assertEquals(ActivitySetting.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void favouritesListShowsSavedPlacesAndOpensThemFromTheDatabase() throws Exception {
        // Two places are saved: the first hospital within 2000 m of the fix, and the first bank
        // within 5000 m with its icon set to null, so the list has one row with an icon and one
        // without.
        PlacesList found = new GooglePlaces(app).searchPlaces(LAT, LNG, 2000, "hospital");
        PlaceDetails saved = new GooglePlaces(app).getPlaceDetails(found.results.get(0).reference);
        DatabaseHandler db = new DatabaseHandler(app);
        db.addPlaces(saved.result);
        PlaceDetails plain = new GooglePlaces(app).getPlaceDetails(
                new GooglePlaces(app).searchPlaces(LAT, LNG, 5000, "bank").results.get(0).reference);
        plain.result.icon = null;
        db.addPlaces(plain.result);

        Activity main = launch(app);
        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, 2, 2);
        main.getFragmentManager().executePendingTransactions();
        ListView list = (ListView) main.findViewById(R.id.listview_fav);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(saved.result.name, ((TextView) row.findViewById(R.id.tv_p_name)).getText().toString());
        assertEquals(saved.result.formatted_address, ((TextView) row.findViewById(R.id.tv_p_address)).getText().toString());
        final ImageView icon = (ImageView) row.findViewById(R.id.img_p_icon);
        // The icon is loaded off the main thread, so the test waits for a drawable to arrive.
        waitFor(() -> icon.getDrawable() != null);
        // the row recycled for the place without an icon shows none
        list.getAdapter().getView(1, row, list);
        assertNull(icon.getDrawable());

        list.performItemClick(row, 0, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The favourites row starts the details screen with key_fav set, which the test then opens
        // for real; the looper is idled so the screen's posted work runs before its name is read.
        assertTrue(started.getBooleanExtra("key_fav", false));
        Activity details = open(started);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(saved.result.name, ((TextView) details.findViewById(R.id.name)).getText().toString());

        // removed on the details screen, gone when the list shows again
        details.findViewById(R.id.lyt_favorites).performClick();
        // Clicking the heart on the details screen removes the saved place; onResume is called by
        // hand because the main screen is never resumed again here, and it reloads the list from 2
        // rows to 1.
        main.getFragmentManager().findFragmentById(R.id.frame_container).onResume();
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void settingsStoreTheColourAndTheRadius() throws Exception {
        final Activity settings = open(new Intent(app, ActivitySetting.class));
        GlobalVariable global = (GlobalVariable) app;
        TextView color = (TextView) settings.findViewById(R.id.tv_color);
        TextView radius = (TextView) settings.findViewById(R.id.tv_radius);
        // With no preferences stored, the screen shows the defaults #3399FF and 5 km.
        assertEquals("#3399FF", color.getText().toString());
        assertEquals("5 km", radius.getText().toString());

        settings.findViewById(R.id.lyt_color).performClick();
        ListView colors = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView_colors);
        // Position 2 of the colour dialog is Green; choosing it stores #43a047, tints this
        // screen's bar at once and shows the hex text in upper case.
        assertEquals("Green", colors.getAdapter().getItem(2));
        colors.performItemClick(null, 2, 2);
        assertEquals(Color.parseColor("#43a047"), global.getIntPref("i_key_color", 0));
        assertEquals(Color.parseColor("#43a047"), barColor(settings));
        assertEquals("#43A047", color.getText().toString());

        settings.findViewById(R.id.lyt_radius).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_radius)).setText("12");
        dialog.findViewById(R.id.button_ok).performClick();
        // The radius key is spelled i_ke_radius, as the app stores it; 5 is the default the other
        // checks rely on.
        assertEquals(12, global.getIntPref("i_ke_radius", 5));
        assertEquals("12 km", radius.getText().toString());
        // A valid radius closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void settingsRefuseAnEmptyRadius() throws Exception {
        Activity settings = open(new Intent(app, ActivitySetting.class));
        settings.findViewById(R.id.lyt_radius).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_radius)).setText("  ");
        dialog.findViewById(R.id.button_ok).performClick();
        assertEquals("Please fill the radius", ShadowToast.getTextOfLatestToast());
        assertEquals(5, ((GlobalVariable) app).getIntPref("i_ke_radius", 5));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.button_no).performClick();
        assertTrue(!dialog.isShowing());
    }
}
