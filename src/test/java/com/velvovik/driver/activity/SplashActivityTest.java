/*
 * Times SplashActivity's delayed navigation on Robolectric's main looper clock. openedAfterSplash
 * advances 2900 ms and expects nothing started, then 100 ms more and returns the started intent,
 * pinning the delay into that window. A stored user id leads to Home instead of Login, and a
 * splash destroyed early starts nothing.
 */
package com.velvovik.driver.activity;

import static com.velvovik.driver.AppTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velvovik.driver.util.SharedPref;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Intent openedAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing may open before 2900 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(next(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return next(splash);
    }

    @Test
    public void opensLoginAfterTheDelayWithNoStoredDriver() {
        assertEquals(LoginActivity.class.getName(), openedAfterSplash().getComponent().getClassName());
    }

    @Test
    public void aSplashLeftBeforeTheDelayOpensNothing() {
        // Destroyed before the clock moves, so even after the full 3000 ms no screen opens.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull(next(splash));
    }

    @Test
    public void opensHomeAfterTheDelayWithAStoredDriver() {
        // A stored user id, whatever its value here, leads to Home.
        new SharedPref(RuntimeEnvironment.getApplication()).saveUserId("d1");
        assertEquals(HomeActivity.class.getName(), openedAfterSplash().getComponent().getClassName());
    }
}
