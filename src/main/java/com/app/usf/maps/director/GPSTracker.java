/*
 * Registers itself with the LocationManager for updates from every enabled provider and seeds
 * location with those providers' last known fixes, so a position can exist before any update
 * arrives. Later fixes from either provider overwrite the field through onLocationChanged, which
 * is delivered on the main looper. getLatitude and getLongitude return 0 when there is no fix, so
 * callers check canGetLocation first.
 */
package com.app.usf.maps.director;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

/**
 * The user's position from the platform LocationManager: the last known fix of the GPS or the
 * network provider, kept current by location updates.
 */
public class GPSTracker implements LocationListener {
    // The minimum distance (metres) and time (ms) between updates
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
    /**
     * 60,000 ms, that is one minute.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60;

    private final Context mContext;
    private LocationManager locationManager;
    private Location location;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    /**
     * The GPS fix is preferred; the network provider's is the fallback.
     */
    public Location getLocation() {
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Network comes first and GPS last, so when both have a last known fix the GPS one is
        // written last and wins; a provider with no fix leaves the earlier value in place.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                if (locationManager.isProviderEnabled(provider)) {
                    locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
                            MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
                    Location last = locationManager.getLastKnownLocation(provider);
                    if (last != null) {
                        location = last;
                    }
                }
            } catch (SecurityException e) {
                // Without the location permission the provider is skipped and logged, and location
                // can stay null.
                Log.e("GPSTracker", "No location permission for " + provider, e);
            }
        }
        return location;
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
