/*
 * Saves a cached location fix without asking for a new one. When either location permission is
 * granted, it walks the enabled providers in the order LocationManager lists them. The first
 * non-null last-known fix has its latitude and longitude saved to SharedPref as strings. With no
 * permission or no cached fix, the values saved earlier stay as they are.
 */
package com.velvovik.driver.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.ActivityCompat;

/**
 * Saves the device's last known location for the trip and booking requests.
 */
public class LocationUtil {

    public static void getCurrentLatLangOfDevice(Activity activityRef) {
        if (ActivityCompat.checkSelfPermission(activityRef, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(activityRef, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) activityRef.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                new SharedPref(activityRef).saveCurrentDeviceLat(String.valueOf(location.getLatitude()));
                new SharedPref(activityRef).saveCurrentDeviceLang(String.valueOf(location.getLongitude()));
                // The loop stops at the first provider that has a fix, even if a later provider's
                // fix is newer.
                return;
            }
        }
    }
}
