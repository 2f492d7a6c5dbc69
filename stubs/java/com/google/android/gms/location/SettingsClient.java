// Stand-in for Google Play services location: checks that a location provider (other than passive) is on.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

public final class SettingsClient {
    private final LocationManager locationManager;

    SettingsClient(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Ignores the request, unlike Play services, which checks it; any enabled non-passive provider
     * passes.
     */
    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        for (String provider : locationManager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                return new Task<LocationSettingsResponse>(new LocationSettingsResponse(), null);
            }
        }
        return new Task<LocationSettingsResponse>(null, new ResolvableApiException());
    }
}
