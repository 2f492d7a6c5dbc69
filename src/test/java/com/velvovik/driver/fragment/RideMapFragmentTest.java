/*
 * Drives one accepted ride through its screen: the customer reached, the ride started, the ride
 * stopped, the fare summary, and also cancel, failed actions, calling and the Google Maps route.
 * Each test gets its ride from Offer.ride, so the driver sits at 29.25, 47.85 with pickup 29.3,
 * 47.9 and drop 29.4, 47.9. Status is read back from AppTest.SERVER under
 * MyFirebaseMessagingService.BOOKING_ID, which the summary also shows as the booking id. Server
 * round trips are asynchronous, so results are waited for with AppTest.await.
 */
package com.velvovik.driver.fragment;

import static com.velvovik.driver.fragment.Offer.frag;
import static com.velvovik.driver.fragment.Offer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.velvovik.driver.AppTest;
import com.velvovik.driver.R;
import com.velvovik.driver.activity.HomeActivity;
import com.velvovik.driver.services.MyFirebaseMessagingService;
import com.velvovik.driver.util.SharedPref;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RideMapFragmentTest {

    @Before
    public void setUp() {
        // The app's statics outlive a test, so each test starts from Offer.reset.
        Offer.reset();
    }

    @After
    public void tearDown() {
        // Ends the countdown threads of any timer screen opened, so none keeps running into the
        // next test.
        Offer.stopTimers();
    }

    private static boolean visible(RideMapFragment ride, int id) {
        // Only View.VISIBLE counts. GONE and INVISIBLE both give false.
        return ride.getView().findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String status() {
        return AppTest.SERVER.booking(MyFirebaseMessagingService.BOOKING_ID).get("status");
    }

    /** The route iv_map's tap asks Google Maps for. */
    private static String mapsRoute(RideMapFragment ride) {
        // Taps the map icon and takes the intent it started. Action and package are joined so that
        // one assertion checks both.
        ride.getView().findViewById(R.id.iv_map).performClick();
        Intent maps = shadowOf(ride.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " com.google.android.apps.maps", maps.getAction() + " " + maps.getPackage());
        return maps.getData().toString();
    }

    private static void tap(RideMapFragment ride, int id) {
        ride.getView().findViewById(id).performClick();
    }

    @Test
    public void aRideRunsFromReachedThroughStartedToCompletedAndItsFareSummary() throws Exception {
        RideMapFragment ride = Offer.ride("55512345");
        tap(ride, R.id.reached_main_parent);
        // The reached action goes through the server, so the test waits for the start button
        // instead of checking at once.
        AppTest.await(() -> visible(ride, R.id.start_ride_parent));
        assertEquals("reached", status());
        assertFalse(visible(ride, R.id.details_parent));
        GoogleMap[] map = new GoogleMap[1];
        ride.mapFragment.getMapAsync(m -> map[0] = m);
        Offer.idle();
        assertEquals(1, map[0].getPolylines().size()); // pickup to drop, a marker at each end
        // Marker 1 sits at latitude 29.4, which is the booking's drop, not the driver's position.
        assertEquals(29.4, map[0].getMarkers().get(1).getPosition().latitude, 0);

        tap(ride, R.id.ride_parent);
        AppTest.await(() -> visible(ride, R.id.tv_stop_ride));
        assertEquals("started", status());
        assertEquals("40 Airport Road", text(ride.getView(), R.id.tv_ride_address));
        // 0.1 degree (11.1 km) at 30 km/h: 22 minutes from now
        String end = new SimpleDateFormat("hh.mm a").format(new Date(System.currentTimeMillis() + 22 * 60000));
        // Only the arrival time at the end of the duration text is checked, in the same hh.mm a
        // form.
        assertTrue(text(ride.getView(), R.id.tv_ride_duration).endsWith(" to " + end));

        Offer.fix(29.5, 47.9); // the driver stops 0.2 degree north of the pickup
        // The same button now stops the ride, since tv_stop_ride is showing.
        tap(ride, R.id.ride_parent);
        // The summary is the dialog that has rl_ok. Waiting for it also waits for the completed
        // status.
        AppTest.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok) != null);
        Dialog summary = ShadowDialog.getLatestDialog();
        assertEquals("completed", status());
        // The stop position 29.5 replaces the booked drop of 29.4 as the destination.
        assertEquals("29.5", AppTest.SERVER.booking(MyFirebaseMessagingService.BOOKING_ID).get("destination_lat"));
        // end_date has to start with today's ISO date followed by a space.
        assertTrue(AppTest.SERVER.booking(MyFirebaseMessagingService.BOOKING_ID).get("end_date").startsWith(LocalDate.now() + " "));
        View v = summary.getWindow().getDecorView();
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(new Date()), text(v, R.id.tv_date));
        assertEquals(MyFirebaseMessagingService.BOOKING_ID, text(v, R.id.tv_booking_id));
        assertEquals("Sara", text(v, R.id.tv_name_cust));
        assertEquals("6.060 KWD", text(v, R.id.tv_cost)); // 0.500 + 0.250 a km
        // 22.24 km is the 0.2 degree from the pickup at 29.3 to the stop at 29.5, not from the
        // driver's start at 29.25. The fare is 0.500 + 0.250 × 22.24 = 6.060.
        assertEquals("22.24", text(v, R.id.tv_distance));
        // Start and stop come moments apart within the test, so the time shown is 0 min.
        assertEquals("0 min", text(v, R.id.tv_time_d));
        assertEquals("12 Gulf Road 40 Airport Road", text(v, R.id.tv_source_adress) + " " + text(v, R.id.tv_dest_address));

        v.findViewById(R.id.rl_ok).performClick();
        Offer.idle();
        assertFalse(summary.isShowing());
        // Closing the summary puts the home map fragment back.
        assertNotNull(frag((HomeActivity) ride.getActivity(), "MAP"));
    }

    @Test
    public void cancelBringsTheHomeMapBackAndPostsCancelled() throws Exception {
        RideMapFragment ride = Offer.ride("55512345");
        tap(ride, R.id.cancel_main_parent);
        // Going back to the map is local, so idling the looper is enough. The cancelled status
        // comes from the server later, so it is awaited.
        Offer.idle();
        assertNotNull(frag((HomeActivity) ride.getActivity(), "MAP"));
        AppTest.await(() -> "cancelled".equals(status()));
    }

    @Test
    public void anActionNotAnsweredShowsErrSomethingWrongAndOneRefusedTheServersMessage() throws Exception {
        RideMapFragment ride = Offer.ride("55512345");
        synchronized (AppTest.SERVER) { // the stand-in answers nothing until Volley gives up (2.5 s, then 5 s on its retry)
            tap(ride, R.id.reached_main_parent);
            // The sleep and the await stay inside the lock, so the server cannot answer before
            // Volley has timed out on both tries.
            Thread.sleep(5000);
            AppTest.await(() -> ride.getString(R.string.err_somthng_wrong).equals(ShadowToast.getTextOfLatestToast()));
        }
        // After the failure the progress dialog is closed and the screen does not move on.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(visible(ride, R.id.start_ride_parent));

        // cancelled meanwhile, as by the customer
        AppTest.post("/booking/action", "id_driver", new SharedPref(ride.getActivity()).getUserId(),
                "booking_id", MyFirebaseMessagingService.BOOKING_ID, "status", "cancelled");
        tap(ride, R.id.reached_main_parent);
        // This time the server answers with a refusal, and its own message is the one toasted.
        AppTest.await(() -> "This booking is cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(visible(ride, R.id.start_ride_parent));
    }

    @Test
    public void callOpensTheDialerOnTheCustomersPhoneAndWithNoPhoneSaysErrPhNo() throws Exception {
        RideMapFragment ride = Offer.ride("55512345");
        tap(ride, R.id.call_main_parent);
        Intent dial = shadowOf(ride.getActivity()).getNextStartedActivity();
        while (!Intent.ACTION_DIAL.equals(dial.getAction())) dial = shadowOf(ride.getActivity()).getNextStartedActivity();
        assertEquals("tel:55512345", dial.getData().toString());

        RideMapFragment noPhone = Offer.ride(""); // the next offer, while home is in front
        tap(noPhone, R.id.call_main_parent);
        // The missing phone is caught on the spot: the toast is checked with no wait.
        assertEquals(noPhone.getString(R.string.err_ph_no), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleMapsRunsFromTheDriverToTheCustomerThenAfterReachedToTheDrop() throws Exception {
        RideMapFragment ride = Offer.ride("55512345");
        assertTrue(visible(ride, R.id.iv_map));
        // Before reaching the customer, the route runs from the driver's fix to the pickup.
        assertEquals("http://maps.google.com/maps?saddr=29.25,47.85&daddr=29.3,47.9", mapsRoute(ride));
        tap(ride, R.id.reached_main_parent);
        tap(ride, R.id.reached_main_parent); // a double tap: no progress dialog is left open
        AppTest.await(() -> visible(ride, R.id.start_ride_parent) && !ShadowDialog.getLatestDialog().isShowing());
        // Every dialog ever shown must be closed, not only the latest.
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(d.isShowing());
        // After reached, the route runs from the pickup to the drop.
        assertEquals("http://maps.google.com/maps?saddr=29.3,47.9&daddr=29.4,47.9", mapsRoute(ride));
    }
}
