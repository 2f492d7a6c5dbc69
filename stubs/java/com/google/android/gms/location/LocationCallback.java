// Stand-in for Google Play services location: receives the updates of a FusedLocationProviderClient request.
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
