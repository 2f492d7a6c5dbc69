/*
 * With no offer waiting, checks that the home screen's map puts one marker and the camera, at zoom
 * 15, on the device position saved in SharedPref. It builds HomeActivity straight through
 * Robolectric rather than through Offer, so it sets up the static flag and the saved driver
 * itself.
 */
package com.velvovik.driver.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.velvovik.driver.AppTest;
import com.velvovik.driver.R;
import com.velvovik.driver.activity.HomeActivity;
import com.velvovik.driver.services.MyFirebaseMessagingService;
import com.velvovik.driver.util.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeMapFragmentTest {

    @Test
    public void homeShowsTheMapOnTheSavedDevicePositionWhenNoOfferWaits() {
        // Fails early if the server object the app talks to was not started.
        assertNotNull(AppTest.SERVER);
        // NOT_FLAG is static and keeps its value across tests, so it is cleared here to make sure
        // no waiting offer changes what home shows.
        MyFirebaseMessagingService.NOT_FLAG = false;
        SharedPref pref = new SharedPref(RuntimeEnvironment.getApplication());
        pref.saveUserId("d1");
        pref.saveCurrentDeviceLat("29.3759");
        pref.saveCurrentDeviceLang("47.9774");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        HomeMapFragment content = (HomeMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        SupportMapFragment mapFragment = (SupportMapFragment) content.getChildFragmentManager().findFragmentById(R.id.map_container);
        // A one-slot array lets the lambda hand the map out. The slot stays null until the main
        // looper runs the callback.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();

        // Both sides go through LatLng.toString, so the saved strings and the marker and camera
        // positions are compared in the same format.
        String saved = new LatLng(29.3759, 47.9774).toString();
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(saved, map[0].getMarkers().get(0).getPosition().toString());
        assertEquals(saved, map[0].getCameraPosition().target.toString());
        // A delta of 0 makes the zoom check exact.
        assertEquals(15, map[0].getCameraPosition().zoom, 0);
    }
}
