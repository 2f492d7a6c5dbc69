/*
 * Looks up a last known position once, in the constructor, and never asks for fresh updates; the
 * getters then read that cached fix.
 */
package com.velvovik.driver.services;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The platform's last known location (0, 0 when there is none).
 */
public class GpsTrackerService {

    private Location location;

    public GpsTrackerService(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Tries each enabled provider in the order returned and keeps the first that has a
            // fix; if none has one, location stays null.
            for (String provider : locationManager.getProviders(true)) {
                location = locationManager.getLastKnownLocation(provider);
                if (location != null)
                    break;
            }
        } catch (SecurityException e) {
            // Without location permission the lookup throws SecurityException, and both getters
            // then return 0.
            location = null;
        }
    }

    public double getLatitude() {
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }
}
