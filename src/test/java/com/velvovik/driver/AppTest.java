package com.velvovik.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import driverapi.DriverApiServer;

import java.util.function.BooleanSupplier;

/** Test helper: the API server stand-in the app is pointed at, and waiting for its answers on the main looper. */
public final class AppTest {

    /** Started here unless -Dvelvovik.server already points the app at a running one (then null). */
    public static final DriverApiServer SERVER = startServer();

    private static DriverApiServer startServer() {
        if (System.getProperty("velvovik.server") != null) {
            return null;
        }
        DriverApiServer server = DriverApiServer.start(0);
        System.setProperty("velvovik.server", "http://127.0.0.1:" + server.port());
        return server;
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
