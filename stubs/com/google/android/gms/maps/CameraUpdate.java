/* Stand-in for the Google Maps Android API (not served as a jar here): it keeps what the app gives it and draws nothing. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition cameraPosition;

    CameraUpdate(CameraPosition cameraPosition) { this.cameraPosition = cameraPosition; }

    /**
     * The real CameraUpdate has no public getter; this stub exposes its position.
     */
    public CameraPosition getCameraPosition() { return cameraPosition; }
}
