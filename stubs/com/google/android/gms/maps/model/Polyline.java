/* Stand-in for the Google Maps Android API (not served as a jar here): it keeps what the app gives it and draws nothing. */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<LatLng> points;

    /**
     * Width and colour are dropped here.
     */
    public Polyline(List<LatLng> points) { this.points = points; }

    public List<LatLng> getPoints() { return points; }
}
