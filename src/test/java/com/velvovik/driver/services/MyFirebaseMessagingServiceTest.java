/*
 * Shows the two paths an offer push takes. If home is not in front, the service posts a
 * notification, and its saved intent opens HomeActivity on the timer screen, which back cannot
 * leave. If home is in front, the service starts HomeActivity at once with no notification.
 * Offer.reset and stopTimers bracket each test because the flags and timers involved are static.
 */
package com.velvovik.driver.services;

import static com.velvovik.driver.fragment.Offer.app;
import static com.velvovik.driver.fragment.Offer.frag;
import static com.velvovik.driver.fragment.Offer.notifications;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velvovik.driver.activity.HomeActivity;
import com.velvovik.driver.fragment.Offer;
import com.velvovik.driver.fragment.TimerFragment;
import com.velvovik.driver.util.SharedPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Before
    public void setUp() {
        Offer.reset();
    }

    @After
    public void tearDown() {
        Offer.stopTimers();
    }

    @Test
    public void anOfferPushNotifiesAndItsTapOpensTheTimerWhichBackCannotLeave() throws Exception {
        Offer.storedDriver();
        String booking = Offer.booking("55512345");
        Offer.push(booking);
        assertEquals(1, notifications().size());
        // The push's message text is saved in SharedPref as well as shown.
        assertEquals("New ride", new SharedPref(app()).getNotificationMessage());
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        // The notification's tap target is HomeActivity itself.
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());

        HomeActivity home = Offer.openOffer();
        assertTrue(frag(home, "TIMER") instanceof TimerFragment);
        // Opening the offer stores its booking id in SharedPref.
        assertEquals(booking, new SharedPref(home).getBookingId());
        home.onBackPressed();
        Offer.idle();
        // Back is swallowed while the timer shows: home stays open and the timer stays in front.
        assertFalse(home.isFinishing());
        assertTrue(frag(home, "TIMER") instanceof TimerFragment);
    }

    @Test
    public void anOfferWhileHomeIsInFrontOpensItAtOnceAndBackLeavesAHomeWithNoTimer() throws Exception {
        Offer.storedDriver();
        // A resumed home puts the app in front, which decides the path the next push takes.
        HomeActivity inFront = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Offer.idle();
        assertNotNull(frag(inFront, "MAP"));

        Offer.push(Offer.booking("55512345"));
        assertTrue(notifications().isEmpty());
        // Peek, not get, so the intent is left queued.
        Intent open = shadowOf(app()).peekNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        // NEW_TASK is set, as Android requires when an activity is started from a service.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        inFront.onBackPressed(); // no timer here: back closes it and drops the waiting offer
        assertTrue(inFront.isFinishing());
        // Leaving home this way also clears the waiting-offer flag.
        assertFalse(MyFirebaseMessagingService.NOT_FLAG);
    }
}
