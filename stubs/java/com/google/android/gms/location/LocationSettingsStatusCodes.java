// Stand-in for Google Play services location: status code of a location settings check that cannot be fixed here.
package com.google.android.gms.location;

public final class LocationSettingsStatusCodes {
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 2;
}
