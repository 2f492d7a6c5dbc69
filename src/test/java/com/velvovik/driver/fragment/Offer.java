package com.velvovik.driver.fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.velvovik.driver.AppTest;
import com.velvovik.driver.R;
import com.velvovik.driver.activity.HomeActivity;
import com.velvovik.driver.services.MyFirebaseMessagingService;
import com.velvovik.driver.singleton.AppController;
import com.velvovik.driver.util.SharedPref;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The ride jobs' start: a stored driver, a pending booking in the stand-in, its offer push and the screens it opens. */
public final class Offer {
    private static int next = (int) (System.nanoTime() / 1000 % 1000000);
    private static final List<TimerFragment> timers = new ArrayList<>();
    /** The last home screen openOffer opened, to pause and resume it. */
    public static ActivityController<HomeActivity> shown;

    /** The app's statics (they outlive a test) as on a fresh start; the beep has a length; location on and allowed. */
    public static void reset() {
        assertNotNull("the stand-in listens where the app is pointed", AppTest.SERVER);
        stopTimers();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app().getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Ends the countdown threads of the timers shown (once paused, they spin for good); no offer waits, no home in front. */
    public static void stopTimers() {
        for (TimerFragment t : timers) t.pStatus = 1000;
        timers.clear();
        MyFirebaseMessagingService.NOT_FLAG = false;
        AppController.activityPaused();
    }

    /** A driver registered in the stand-in, his records saved as sign-in saves them, English kept; returns his id. */
    public static String storedDriver() throws Exception {
        String id = AppTest.storedDriver(AppTest.post("/driver/", "name", "Omar", "phone", "6" + (1000000 + next++), "password", "pw1"));
        new SharedPref(app()).saveSelectedLocal("en");
        return id;
    }

    /** Pickup 29.3, 47.9; drop 0.1 degree (11.1 km) north. */
    public static String booking(String phone) {
        return AppTest.SERVER.createBooking("Sara", phone, "12 Gulf Road", 29.3, 47.9, "40 Airport Road", 29.4, 47.9);
    }

    public static void push(String bookingId) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(Map.of("booking_id", bookingId, "message", "New ride")));
    }

    /** The home screen the offer opens: started at once while home is in front, else by a tap on its notification. */
    public static HomeActivity openOffer() {
        Intent open = shadowOf(app()).getNextStartedActivity();
        if (open == null) open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        shown = Robolectric.buildActivity(HomeActivity.class, open).setup();
        HomeActivity home = shown.get();
        idle();
        if (frag(home, "TIMER") != null) timers.add((TimerFragment) frag(home, "TIMER"));
        return home;
    }

    /** The driver at 29.25, 47.85 (his tracker tells the stand-in) accepts an offer for that customer phone: the ride screen. */
    public static RideMapFragment ride(String phone) throws Exception {
        String driver = storedDriver();
        push(booking(phone));
        HomeActivity home = openOffer();
        fix(29.25, 47.85);
        AppTest.await(() -> "29.25".equals(AppTest.SERVER.driver(driver).get("current_lat")));
        home.findViewById(R.id.tv_accept).performClick();
        AppTest.await(() -> frag(home, "RIDE_MAP") != null);
        idle();
        return (RideMapFragment) frag(home, "RIDE_MAP");
    }

    public static void fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setTime(System.nanoTime());
        shadowOf(app().getSystemService(LocationManager.class)).simulateLocation(l);
        idle();
    }

    public static List<android.app.Notification> notifications() {
        return shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    public static Fragment frag(AppCompatActivity a, String tag) {
        return a.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private Offer() {
    }
}
