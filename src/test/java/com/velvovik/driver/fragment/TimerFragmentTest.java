/*
 * Covers the offer screen that a push opens: its countdown and beep, accepting into the ride
 * screen, and the three ways an offer ends without a ride. Those are an accept that fails while
 * the server is down, an offer another driver took first, and an offer that timed out. Offer sets
 * up the driver, booking and push, and reset and stopTimers around each test keep the statics and
 * countdown threads from leaking between tests.
 */
package com.velvovik.driver.fragment;

import static com.velvovik.driver.fragment.Offer.frag;
import static com.velvovik.driver.fragment.Offer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.velvovik.driver.AppTest;
import com.velvovik.driver.R;
import com.velvovik.driver.activity.HomeActivity;
import com.velvovik.driver.util.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimerFragmentTest {

    @Before
    public void setUp() {
        Offer.reset();
    }

    @After
    public void tearDown() {
        Offer.stopTimers();
    }

    @Test
    public void countsDownWithItsBeepAndAcceptShowsTheCustomersRide() throws Exception {
        String driver = Offer.storedDriver();
        String booking = Offer.booking("55512345");
        Offer.push(booking);
        HomeActivity home = Offer.openOffer();
        View v = home.getWindow().getDecorView();
        // Waits for the count to show 58, so the countdown is known to be ticking.
        AppTest.await(() -> text(v, R.id.percentageCountText).equals("58"));
        TimerFragment timer = (TimerFragment) frag(home, "TIMER");
        assertTrue(timer.mediaPlayer.isPlaying());
        shadowOf(timer.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // as on a phone
        Offer.shown.pause().resume(); // the beep goes on after the driver comes back
        // The beep is awaited because it restarts after resume, not inside it.
        AppTest.await(() -> timer.mediaPlayer.isPlaying());

        v.findViewById(R.id.tv_accept).performClick();
        AppTest.await(() -> frag(home, "RIDE_MAP") != null);
        Offer.idle();
        // Status and driver id are joined to check in one assertion that this driver accepted.
        assertEquals("accepted by " + driver, AppTest.SERVER.booking(booking).get("status") + " by " + AppTest.SERVER.booking(booking).get("id_driver"));
        assertEquals("Sara", text(v, R.id.tv_name));
        // Only the form of the pickup time is pinned, two digits, dot, two digits, then AM or PM,
        // since the value depends on the clock.
        assertTrue(text(v, R.id.tv_time).matches("\\d\\d\\.\\d\\d [AP]M"));
        assertEquals("12 Gulf Road", text(v, R.id.tv_address));
        assertEquals("40 Airport Road", text(v, R.id.tv_address_drop));
        // Accepting clears the offer's notification and the saved booking id.
        assertTrue(Offer.notifications().isEmpty());
        assertEquals("", new SharedPref(home).getBookingId());
        home.onBackPressed();
        // On the ride screen back finishes home. On the offer screen it does not.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aFailedAcceptSaysSoAndAMissedOfferBringsTheHomeMapBackTakenFirstWithYouHaveMissedTimedOutWithItsNoticeAndOk() throws Exception {
        Offer.storedDriver();
        String taken = Offer.booking("55512345");
        // A second driver, whose phone is made unique by the booking id.
        String other = AppTest.register("phone", "7000" + taken, "password", "pw1");
        Offer.push(taken);
        HomeActivity home = Offer.openOffer();
        // The accept fails while the server is down, and the booking is left pending.
        AppTest.whileDown(() -> home.findViewById(R.id.tv_accept).performClick());
        assertEquals("pending", AppTest.SERVER.booking(taken).get("status"));
        // The other driver takes the booking directly through the server. The next accept then
        // finds it taken, shows you_have_missed and returns to the home map.
        AppTest.post("/booking/driver_acceptBooking", "driver_id", other, "booking_id", taken);
        home.findViewById(R.id.tv_accept).performClick();
        AppTest.await(() -> frag(home, "MAP") != null);
        assertEquals(home.getString(R.string.you_have_missed), ShadowToast.getTextOfLatestToast());
        assertEquals(other, AppTest.SERVER.booking(taken).get("id_driver"));

        String late = Offer.booking("55512345");
        Offer.push(late); // home is in front: it opens at once
        HomeActivity next = Offer.openOffer();
        ((TimerFragment) frag(next, "TIMER")).pStatus = 59;
        // With pStatus moved to 59 just above, the timeout is awaited instead of the whole
        // countdown.
        AppTest.await(() -> next.findViewById(R.id.tv_missed_alert).getVisibility() == View.VISIBLE);
        // After a timeout the accept button reads OK, and the count is hidden.
        assertEquals("OK", text(next.getWindow().getDecorView(), R.id.tv_accept));
        assertEquals(View.GONE, next.findViewById(R.id.percentageCountText).getVisibility());
        next.findViewById(R.id.tv_accept).performClick();
        Offer.idle();
        assertNotNull(frag(next, "MAP"));
        // Pressing OK leaves the beep's player released, in the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(((TimerFragment) frag(next, "TIMER")).mediaPlayer).getState());
        // A missed offer is never accepted, so the server still holds it as pending.
        assertEquals("pending", AppTest.SERVER.booking(late).get("status"));
    }
}
