/*
 * Hosts a map inside this fragment's layout and, once the map is ready, places a driver marker and
 * centres the camera on it. onCreateView inflates the layout and keeps the activity.
 * onActivityCreated looks in the child manager for an existing map fragment; only when none is
 * found does it add a new one and ask it for the map. onMapReady reads the stored latitude and
 * longitude from SharedPref, marks that point and moves the camera there at zoom 15.
 */
package com.velvovik.driver.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovik.driver.R;
import com.velvovik.driver.util.SharedPref;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * HomeActivity's default content: a map with the camera and a driver marker on the device
 * position last saved by LocationUtil.
 */
public class HomeMapFragment extends Fragment implements OnMapReadyCallback {

    View view;
    Activity activityRef;
    SupportMapFragment mapFragment;
    private GoogleMap mMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_map, container, false);
        // The activity is kept for SharedPref in onMapReady, which runs after this view exists.
        activityRef = getActivity();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager scopes the map fragment to this fragment, so it can be found
        // again under the same container id.
        FragmentManager fm = getChildFragmentManager();
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map_container);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.map_container, mapFragment).commit();
            // getMapAsync calls onMapReady on the main thread once the map is ready to use.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // SharedPref gives a default position until one is saved, so both always parse.
        LatLng currentLatLang = new LatLng(Double.valueOf(new SharedPref(activityRef).getCurrentDeviceLat()),
                Double.valueOf(new SharedPref(activityRef).getCurrentDeviceLang()));
        // The marker uses the app's own driver drawable instead of the default pin.
        mMap.addMarker(new MarkerOptions().position(currentLatLang).icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_marker)));
        // moveCamera jumps without animation; zoom 15 shows street-level detail around the point.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLang, 15));
    }
}
