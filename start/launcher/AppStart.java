/*
 * The start: runs the app in Robolectric (the Android host here) the way the launcher does. It
 * does the host's part only: the web-services stand-in, a GPS fix, the launcher intent, the
 * splash's real timer, and a print and a PNG of the screen that comes up.
 * Run it with: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import mapsapi.MapsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Robolectric draw real pixels, which render needs to produce a
 * picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /** The centre of the stand-in's places. */
    public static final double LAT = 28.0587, LNG = -82.4139;

    /**
     * Starts the web-services stand-in once for the JVM and points the app at it, then gives the
     * GPS device a fix at (lat, lng).
     */
    public static Application host(double lat, double lng) {
        // The system property also guards the start, so later tests in the same JVM reuse the
        // first server's URL.
        if (System.getProperty("maps.api.url") == null) {
            System.setProperty("maps.api.url", MapsApiServer.start(0).getBaseUrl());
        }
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // The fix is stamped with the current time.
        fix.setTime(System.currentTimeMillis());
        // The provider is enabled before the fix is simulated.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).simulateLocation(fix);
        return app;
    }

    /** Runs the main looper until the condition holds, for at most 10 s of real time. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 000 ms of wall-clock time. Each pass idles the main looper so posted
        // callbacks run, then sleeps 50 ms to give background threads time; a timeout throws
        // AssertionError so JUnit reports a failure.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** Brings up the activity that an intent names. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component; one with no component fails with a
        // NullPointerException here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(
                intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so its views exist on
        // return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the app as the launcher does and returns the screen that the splash hands over to. */
    public static Activity launch(Application app) throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Activity splash = open(launcher);
        // The one-element array lets the lambda keep the intent it polled; the splash starts the
        // next screen on its own real timer, so it has to be polled.
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        Activity screen = open(next[0]);
        // Idling once more runs work the new screen posted while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Lays the window out on a phone-sized screen and returns it drawn. */
    public static Bitmap render(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed 720 by 1280 with EXACTLY specs, so the layout does not depend on the host's
        // display.
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Walks the view tree depth first and appends the text of each shown, non-empty TextView,
     * indented by two spaces, in tree order.
     */
    private static void printTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity screen = launch(host(LAT, LNG));
        Bitmap bitmap = render(screen);
        StringBuilder out = new StringBuilder(screen.getClass().getSimpleName() + ": \"" + screen.getTitle() + "\"\n");
        printTexts(screen.getWindow().getDecorView(), out);
        // Written under target and named by the screen, for example target/start-ActivityMain.png.
        File png = new File("target/start-" + screen.getClass().getSimpleName() + ".png");
        try (FileOutputStream file = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.print(out + "picture: " + png + "\n");
    }
}
