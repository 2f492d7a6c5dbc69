// Stand-in for the Google Direction library: one leg of a route, its points and its duration.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

public final class Leg {
    private final ArrayList<LatLng> directionPoint;
    private final Info duration;

    public Leg(ArrayList<LatLng> directionPoint, Info duration) {
        this.directionPoint = directionPoint;
        this.duration = duration;
    }

    public ArrayList<LatLng> getDirectionPoint() {
        return directionPoint;
    }

    public Info getDuration() {
        return duration;
    }
}
