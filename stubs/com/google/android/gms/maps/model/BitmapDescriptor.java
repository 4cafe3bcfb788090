/* Stand-in for the Google Maps Android API (not served as a jar here): it keeps what the app gives it and draws nothing. */
package com.google.android.gms.maps.model;

/** Names the drawable resource that a marker shows. */
public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) { this.resourceId = resourceId; }

    /**
     * The real class offers no such getter.
     */
    public int getResourceId() { return resourceId; }
}
