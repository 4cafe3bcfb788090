package com.app.usf.maps;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.app.usf.maps.db.GlobalVariable;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a tinted background for 2 seconds, then opens ActivityMain and closes itself.
 */
public class ActivitySplash extends Activity {
    private LinearLayout lyt_color;
    private GlobalVariable global;

    /* Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash);
        lyt_color = (LinearLayout) findViewById(R.id.lyt_color);
        global = ((GlobalVariable) getApplication());

        coloringBackground();

        // TimerTask runs on the Timer's own thread, not the UI thread. The timer is cancelled
        // once it has run, which ends that thread.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                Intent i = new Intent(ActivitySplash.this,
                        ActivityMain.class);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in,
                        R.anim.fade_out);
                finish();
                timer.cancel();
            }
        };

        // To give the splash screen some time.
        timer.schedule(task, 2000);

    }

    public void coloringBackground() {

        int cur_color = global.getIntPref("i_key_color", Color.parseColor("#3399ff"));
        // Masking drops the stored alpha and %06X zero-pads to six digits. For example, 0x3399ff
        // gives "#3399FF".
        String hexColor = String.format("#%06X", (0xFFFFFF & cur_color));
        // Prepends alpha BF (191 of 255, about 75% opaque). For example, "#3399FF" becomes
        // "#BF3399FF".
        String new_color = "#BF" + hexColor.substring(1, 7);
        lyt_color.setBackgroundColor(Color.parseColor(new_color));
    }
}
