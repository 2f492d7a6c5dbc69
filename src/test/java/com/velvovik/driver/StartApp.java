package com.velvovik.driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvovik.driver.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app from its launcher activity, as the phone would, and prints which screen opens after the splash. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("Opened: " + AppTest.next(splash).getComponent().getShortClassName());
    }
}
