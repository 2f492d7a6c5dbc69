// Stand-in for the Google Direction library: with no directions server, the route is the straight line from
// origin to destination and its duration is its length driven at a fixed speed.
package com.akexorcist.googledirection;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Info;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.util.ArrayList;
import java.util.Collections;

public final class GoogleDirection {
    private static final double SPEED_KMH = 30;

    private LatLng origin;
    private LatLng destination;

    private GoogleDirection() {
    }

    public static GoogleDirection withServerKey(String serverKey) {
        return new GoogleDirection();
    }

    public GoogleDirection from(LatLng origin) {
        this.origin = origin;
        return this;
    }

    public GoogleDirection to(LatLng destination) {
        this.destination = destination;
        return this;
    }

    // Answers later on the main thread, as a reply from the server would come.
    public void execute(final DirectionCallback callback) {
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        points.add(origin);
        points.add(destination);
        long minutes = Math.round(SphericalUtil.computeDistanceBetween(origin, destination) / 1000 / SPEED_KMH * 60);
        Leg leg = new Leg(points, new Info(minutes == 1 ? "1 min" : minutes + " mins"));
        final Direction direction = new Direction("OK", Collections.singletonList(new Route(Collections.singletonList(leg))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onDirectionSuccess(direction, null);
            }
        });
    }
}
