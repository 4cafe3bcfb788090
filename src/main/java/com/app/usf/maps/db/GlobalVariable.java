/*
 * Serves as the application object that screens cast getApplication() to. It keeps integer
 * settings in the private preferences file global_pref and offers a connectivity notice. Every
 * read and write opens the preferences by name, so all callers share the same stored values.
 */
package com.app.usf.maps.db;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.app.usf.maps.director.ConnectionDetector;

/**
 * The application: keeps the settings (theme colour "i_key_color", search radius in km
 * "i_ke_radius") and tells the user when there is no connection.
 */
public class GlobalVariable extends Application {
    private static final String PREFS_NAME = "global_pref";

    private SharedPreferences getPrefs() {
        return getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public int getIntPref(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    public void setIntPref(String key, int value) {
        // commit writes synchronously, so a getIntPref made right after, as in
        // ActivitySetting.showValues, already reads the new value.
        getPrefs().edit().putInt(key, value).commit();
    }

    /**
     * Shows a notice when the device has no connection; the caller goes on either way.
     */
    public void connectionChecker(Context context) {
        if (!new ConnectionDetector(context).isConnectingToInternet()) {
            Toast.makeText(context, "No internet connection, please check your network",
                    Toast.LENGTH_LONG).show();
        }
    }
}
