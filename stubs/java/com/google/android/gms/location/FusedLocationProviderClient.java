// Stand-in for Google Play services location: hands requests on to the platform LocationManager, from the gps
// provider (high accuracy only) and the network provider, where the device has them.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FusedLocationProviderClient {
    private final LocationManager locationManager;
    private final Map<LocationCallback, List<LocationListener>> listeners = new HashMap<LocationCallback, List<LocationListener>>();

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Returns nothing, where the Play services method returns a Task<Void>. Each fix reaches the
     * callback as a LocationResult holding only that one location.
     */
    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        List<String> providers = new ArrayList<String>();
        if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        List<LocationListener> added = new ArrayList<LocationListener>();
        for (String provider : providers) {
            if (locationManager.getAllProviders().contains(provider)) {
                LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        callback.onLocationResult(new LocationResult(location));
                    }
                };
                locationManager.requestLocationUpdates(provider, request.interval, 0, listener, looper);
                added.add(listener);
            }
        }
        listeners.put(callback, added);
    }

    public void removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> removed = listeners.remove(callback);
        if (removed != null) {
            for (LocationListener listener : removed) {
                locationManager.removeUpdates(listener);
            }
        }
    }
}
