/*
 * Fetches a Directions answer in XML from a URL the caller builds and parses it into a DOM
 * Document on a background AsyncTask. Back on the UI thread, it reads the status and the first
 * leg's start and end points, then hands the Document to the listener. The distance, duration,
 * summary and polyline getters take that same Document and pick values out of it by tag name, so
 * they work only on an answer shaped like Directions XML. getStartLocation and getEndLocation hold
 * the values of the last parsed answer and stay null until one arrives.
 */
package com.app.usf.maps.director;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Fetches a route from the Google Directions web service (XML output) and reads it.
 */
public class GoogleDirection {

    public interface OnDirectionResponseListener {
        void onResponse(String status, Document doc, GoogleDirection gd);
    }

    private static final String TAG = "GoogleDirection";

    private OnDirectionResponseListener mDirectionListener;
    private boolean isLogging = false;
    private LatLng startLocation, endLocation;

    public GoogleDirection(Context context) {
    }

    public void setOnDirectionResponseListener(OnDirectionResponseListener listener) {
        mDirectionListener = listener;
    }

    public void setLogging(boolean state) {
        isLogging = state;
    }

    /**
     * Fetches and parses the answer off the UI thread, then hands it to the listener on the UI
     * thread. A request that fails to load reaches the listener not at all.
     */
    public void request(String url) {
        new RequestTask().execute(url);
    }

    class RequestTask extends AsyncTask<String, Void, Document> {
        @Override
        protected Document doInBackground(String... urls) {
            if (isLogging) {
                Log.i(TAG, "URL : " + urls[0]);
            }
            try {
                InputStream in = new URL(urls[0]).openStream();
                try {
                    // The stream is closed in finally whether parsing succeeds or throws; any
                    // failure, network or XML, is logged and turns into a null Document.
                    return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                Log.e(TAG, "Request failed: " + urls[0], e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(Document doc) {
            if (doc == null) {
                return;
            }
            // status is read from the first status element below the root.
            String status = getText(doc.getDocumentElement(), "status");
            if (isLogging) {
                Log.i(TAG, "Response status : " + status);
            }
            // These are set before the listener runs, so the listener can already call
            // getStartLocation and getEndLocation; they are null when the answer has no leg.
            startLocation = getLatLng(doc, "start_location");
            endLocation = getLatLng(doc, "end_location");
            if (mDirectionListener != null) {
                mDirectionListener.onResponse(status, doc, GoogleDirection.this);
            }
        }
    }

    public LatLng getStartLocation() {
        return startLocation;
    }

    public LatLng getEndLocation() {
        return endLocation;
    }

    public String getTotalDistanceText(Document doc) {
        return getText(getLegChild(doc, "distance"), "text");
    }

    public String getTotalDurationText(Document doc) {
        return getText(getLegChild(doc, "duration"), "text");
    }

    public String getSummary(Document doc) {
        return getText((Element) doc.getElementsByTagName("route").item(0), "summary");
    }

    /**
     * The route's overview polyline, decoded from Google's encoded polyline format.
     */
    public PolylineOptions getPolyline(Document doc, int width, int color) {
        Element overview = (Element) doc.getElementsByTagName("overview_polyline").item(0);
        String encoded = getText(overview, "points");
        PolylineOptions options = new PolylineOptions().width(width).color(color);
        // Each point is two signed deltas from the previous point, latitude then longitude, in
        // units of 1e-5 degrees; lat and lng keep the running sums.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] value = new int[2];
            for (int k = 0; k < 2; k++) {
                int b, shift = 0, result = 0;
                do {
                    // Each character carries 5 bits once 63 is subtracted; a value of 0x20 or more
                    // sets the continuation bit, so more characters follow, with the least
                    // significant group first.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The low bit marks a negative number: 'A' (65) gives b = 2 and result 2, which is
                // even, so the value is +1; '@' (64) gives result 1, which is odd, so the value is
                // ~0 = -1.
                value[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += value[0];
            lng += value[1];
            // Dividing the sums by 1E5 turns them back into degrees, so a sum of 2804567 becomes
            // 28.04567.
            options.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return options;
    }

    /**
     * A direct child of the first leg, e.g. its total distance rather than a step's; null when
     * the answer has no leg.
     */
    private Element getLegChild(Document doc, String name) {
        Node leg = doc.getElementsByTagName("leg").item(0);
        // Only direct children of the leg are checked, because every step inside a leg also has
        // its own distance, duration, start_location and end_location.
        for (Node n = leg == null ? null : leg.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (name.equals(n.getNodeName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private LatLng getLatLng(Document doc, String name) {
        Element location = getLegChild(doc, name);
        if (location == null) {
            return null;
        }
        return new LatLng(Double.parseDouble(getText(location, "lat")),
                Double.parseDouble(getText(location, "lng")));
    }

    private static String getText(Element parent, String name) {
        NodeList list = parent.getElementsByTagName(name);
        // The parent must hold at least one element of that name; with none, item(0) returns null.
        return list.item(0).getTextContent();
    }
}
