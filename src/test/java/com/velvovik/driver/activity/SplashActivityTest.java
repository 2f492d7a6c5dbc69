package com.velvovik.driver.activity;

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

    /** The next screen started, passing over the permission request the splash makes. */
    private static Intent nextScreen(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }

    private Intent openedAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(nextScreen(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return nextScreen(splash);
    }

    @Test
    public void opensLoginAfterTheDelayWithNoStoredDriver() {
        assertEquals(LoginActivity.class.getName(), openedAfterSplash().getComponent().getClassName());
    }

    @Test
    public void opensHomeAfterTheDelayWithAStoredDriver() {
        new SharedPref(RuntimeEnvironment.getApplication()).saveUserId("d1");
        assertEquals(HomeActivity.class.getName(), openedAfterSplash().getComponent().getClassName());
    }
}
