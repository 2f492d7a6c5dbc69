// Stand-in for Simple Location Tracker: listens on the platform LocationManager to the providers the settings
// enable (where the device has them) and reports each fix once to onLocationFound (the passive provider hands on
// the other providers' fixes too). It sets no time limit, so it never calls onTimeout itself.
package fr.quentinklein.slt;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class LocationTracker {
    private final LocationManager locationManager;
    private final TrackerSettings settings;
    private final List<LocationListener> listeners = new ArrayList<LocationListener>();
    private Location lastFound;

    public LocationTracker(Context context, TrackerSettings settings) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.settings = settings;
    }

    public abstract void onLocationFound(Location location);

    public abstract void onTimeout();

    public void startListening() {
        stopListening();
        listen(settings.useGPS, LocationManager.GPS_PROVIDER);
        listen(settings.useNetwork, LocationManager.NETWORK_PROVIDER);
        listen(settings.usePassive, LocationManager.PASSIVE_PROVIDER);
    }

    public void stopListening() {
        for (LocationListener listener : listeners) {
            locationManager.removeUpdates(listener);
        }
        listeners.clear();
    }

    private void listen(boolean enabled, String provider) {
        if (enabled && locationManager.getAllProviders().contains(provider)) {
            LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (lastFound == null || lastFound.getTime() != location.getTime()
                            || !TextUtils.equals(lastFound.getProvider(), location.getProvider())) {
                        lastFound = location;
                        onLocationFound(location);
                    }
                }
            };
            locationManager.requestLocationUpdates(provider, settings.timeBetweenUpdates, settings.metersBetweenUpdates, listener, Looper.getMainLooper());
            listeners.add(listener);
        }
    }
}
