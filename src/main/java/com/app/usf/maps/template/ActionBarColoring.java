/*
 * Reads the stored theme colour from the GlobalVariable application, falling back to #3399ff when
 * none has been picked, and sets it as the given action bar's background. Callers pass their own
 * activity's bar from onCreate or onResume, so the colour is read again each time.
 */
package com.app.usf.maps.template;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.app.usf.maps.db.GlobalVariable;

/**
 * Paints an action bar in the theme colour chosen in the settings.
 */
public class ActionBarColoring {
    private Activity activity;

    public ActionBarColoring(Activity activity) {
        this.activity = activity;
    }

    public void getColor(ActionBar actionBar) {
        GlobalVariable global = (GlobalVariable) activity.getApplication();
        int color = global.getIntPref("i_key_color", Color.parseColor("#3399ff"));
        actionBar.setBackgroundDrawable(new ColorDrawable(color));
    }
}
