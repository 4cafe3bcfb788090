/*
 * Supplies suggestions to an AutoCompleteTextView. As text is typed, the Filter fetches
 * predictions for the whole text on a worker thread, and publishResults swaps them into resultList
 * on the UI thread. getCount and getItem read resultList instead of the ArrayAdapter's own items,
 * so the list shown is the last non-empty set of predictions fetched. A failed or empty lookup
 * keeps the earlier suggestions and only marks the data invalid.
 */
package com.app.usf.maps.driver;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import com.app.usf.maps.R;
import com.app.usf.maps.director.GooglePlaces;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Offers the Google Places autocomplete predictions for the typed text.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    private static final String AUTOCOMPLETE_URL = GooglePlaces.API_URL
            + "/maps/api/place/autocomplete/json";

    private ArrayList<String> resultList = new ArrayList<String>();
    private String apiKey;

    public PlacesAutoCompleteAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        apiKey = context.getResources().getString(R.string.api_key);
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public String getItem(int index) {
        return resultList.get(index);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Runs on the filter's own thread.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint makes no request and returns a count of 0.
                if (constraint != null) {
                    ArrayList<String> predictions = autocomplete(constraint.toString());
                    filterResults.values = predictions;
                    filterResults.count = predictions.size();
                }
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    // Replacing the reference instead of changing the list in place means getItem
                    // on the UI thread always reads a complete list.
                    resultList = (ArrayList<String>) results.values;
                    notifyDataSetChanged();
                } else {
                    // With no results the old resultList is kept, so getCount still reports the
                    // earlier predictions.
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * The predictions' descriptions; empty when the request fails or finds nothing.
     */
    private ArrayList<String> autocomplete(String input) {
        ArrayList<String> descriptions = new ArrayList<String>();
        try {
            // Only the input is URL-encoded, so 'bay & bean' becomes bay+%26+bean and the
            // ampersand stays part of the text instead of starting another parameter.
            URL url = new URL(AUTOCOMPLETE_URL + "?key=" + apiKey + "&input="
                    + URLEncoder.encode(input, "UTF-8"));
            InputStream in = url.openStream();
            String json;
            try {
                // The \\A delimiter matches only at the start of the input, so next() returns the
                // whole body as one token.
                json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            } finally {
                in.close();
            }
            JSONArray predictions = new JSONObject(json).getJSONArray("predictions");
            for (int i = 0; i < predictions.length(); i++) {
                descriptions.add(predictions.getJSONObject(i).getString("description"));
            }
        } catch (Exception e) {
            Log.e("PlacesAutoComplete", "Cannot load suggestions for " + input, e);
        }
        return descriptions;
    }
}
