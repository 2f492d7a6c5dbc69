package com.velvovik.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import driverapi.DriverApiServer;

import java.io.UncheckedIOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

/** Test helper: the API server stand-in the app is pointed at, and waiting for its answers on the main looper. */
public final class AppTest {

    /** Started where velvovik.server (set by the build) points the app; null when one already listens there. */
    public static final DriverApiServer SERVER = startServer();

    private static DriverApiServer startServer() {
        try {
            return DriverApiServer.start(URI.create(System.getProperty("velvovik.server")).getPort());
        } catch (UncheckedIOException alreadyRunning) {
            return null;
        }
    }

    /** Runs the main looper until the condition holds; fails after about ten seconds. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    private AppTest() {
    }
}
