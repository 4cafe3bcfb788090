/*
 * Shows and edits the two integer settings kept by the application object: the theme colour and
 * the search radius in km. Each row opens a dialog, and each dialog writes through
 * GlobalVariable.setIntPref and then calls showValues, so the rows read back what was stored. A
 * colour pick also repaints this screen's action bar at once. The cast in onCreate needs the
 * application to be a GlobalVariable.
 */
package com.app.usf.maps;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.usf.maps.db.GlobalVariable;
import com.app.usf.maps.template.ActionBarColoring;

/**
 * Settings: the theme colour ("i_key_color") and the search radius in km ("i_ke_radius").
 */
public class ActivitySetting extends Activity {
    private GlobalVariable global;
    private TextView tv_color, tv_radius;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        global = (GlobalVariable) getApplication();

        getActionBar().setDisplayHomeAsUpEnabled(true);
        new ActionBarColoring(this).getColor(getActionBar());

        tv_color = (TextView) findViewById(R.id.tv_color);
        tv_radius = (TextView) findViewById(R.id.tv_radius);
        showValues();

        findViewById(R.id.lyt_color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogColorTheme();
            }
        });
        findViewById(R.id.lyt_radius).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRadius();
            }
        });
    }

    private void showValues() {
        // The default #3399ff is the same one ActionBarColoring uses, so before any pick this row
        // names the colour the bar actually has.
        int color = global.getIntPref("i_key_color", Color.parseColor("#3399ff"));
        // The mask keeps only the RGB bytes and %06X pads to six hex digits, so the stored ARGB
        // value 0xFF3399FF prints as #3399FF; without the mask the alpha byte would add two more
        // digits.
        tv_color.setText(String.format("#%06X", (0xFFFFFF & color)));
        tv_color.setTextColor(color);
        tv_radius.setText(global.getIntPref("i_ke_radius", 5) + " " + getString(R.string.kilometer));
    }

    /**
     * Lists arr_main_color_name; a pick stores the colour of the same index in
     * arr_main_color_code and recolours the bar.
     */
    private void dialogColorTheme() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_color_theme);
        // The two arrays must have the same length and the same order, because the tapped position
        // indexes codes directly; Color.parseColor throws on a code it cannot read.
        final String[] codes = getResources().getStringArray(R.array.arr_main_color_code);
        ListView listView = (ListView) dialog.findViewById(R.id.listView_colors);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.arr_main_color_name)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                global.setIntPref("i_key_color", Color.parseColor(codes[position]));
                // This activity recolours its bar only here and in onCreate, so without this call
                // the new colour would show only on the next visit.
                new ActionBarColoring(ActivitySetting.this).getColor(getActionBar());
                showValues();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * OK stores the entered number of km; an empty entry is refused and changes nothing.
     */
    private void dialogRadius() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_radius);
        final EditText et_radius = (EditText) dialog.findViewById(R.id.et_radius);
        dialog.findViewById(R.id.button_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means an entry of only spaces counts as empty and is refused too.
                String radius = et_radius.getText().toString().trim();
                if (radius.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please fill the radius",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                global.setIntPref("i_ke_radius", Integer.parseInt(radius));
                showValues();
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.button_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
