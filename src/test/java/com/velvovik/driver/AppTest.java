package com.velvovik.driver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvovik.driver.model.Login;
import com.velvovik.driver.network.ApiConstants;
import com.velvovik.driver.util.SharedPref;

import driverapi.DriverApiServer;

import java.io.UncheckedIOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helper: the API server stand-in the app is pointed at, calls to it, and waiting for its answers on the main looper. */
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

    /** Runs the step while the stand-in answers every call with 503 and waits for the app's err_somthng_wrong toast. */
    public static void whileDown(Runnable step) {
        SERVER.down(true);
        try {
            ShadowToast.reset();
            step.run();
            await(() -> RuntimeEnvironment.getApplication().getString(R.string.err_somthng_wrong).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            SERVER.down(false);
        }
    }

    /** POSTs {k: v, ...} as JSON to the stand-in's API path (as "/driver/"); its reply. */
    public static JSONObject post(String path, Object... kv) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) body.put((String) kv[i], kv[i + 1]);
        return send(ApiConstants.BASEURL + path, RequestBody.create(null, body.toString()));
    }

    private static JSONObject send(String url, RequestBody body) throws Exception {
        return new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(url).post(body).build()).execute().body().string());
    }

    /** Uploads the bytes as that file into the stand-in's folder; the path it keeps them at. */
    public static String upload(String folder, String file, byte[] data) throws Exception {
        return send(ApiConstants.UPLOAD_FILE, new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("uploadto", folder)
                .addFormDataPart("file", file, RequestBody.create(null, data)).build()).getJSONArray("filenames").getString(0);
    }

    /** A driver signed up in the stand-in with these fields (name, phone, password, ...); his id. */
    public static String register(Object... fields) throws Exception {
        return post("/driver/", fields).getJSONArray("result").getJSONObject(0).getString("_id");
    }

    /** Saves the driver records of the stand-in's reply (to sign-up or update) as sign-in saves them; his id. */
    public static String storedDriver(JSONObject reply) throws Exception {
        ArrayList<Login> list = new Gson().fromJson(reply.getJSONArray("result").toString(), new TypeToken<ArrayList<Login>>() { }.getType());
        SharedPref.saveUserDetailsToApp(Robolectric.buildActivity(Activity.class).get(), list, true);
        return list.get(0).get_id();
    }

    /** The next screen the activity started, passing over permission requests; null if none. */
    public static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    private AppTest() {
    }
}
