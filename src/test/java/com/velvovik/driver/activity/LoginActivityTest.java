/*
 * Signs drivers in through the login screen against the test server. It also holds the helpers
 * other screen tests import: sign-up straight through the server's API, typing into a field,
 * tapping and waiting for a toast, and waiting for the next started screen. A good sign-in stores
 * the driver's id and name, opens vehicle details and finishes login. A blank field, a wrong
 * password or a failed request starts no screen and stores no id.
 */
package com.velvovik.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velvovik.driver.AppTest;
import com.velvovik.driver.R;
import com.velvovik.driver.util.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static final Object SERVER = AppTest.SERVER; // up before the app reads ApiConstants

    /** A driver signed up from another phone; returns the id the server gave him. */
    static String register(String phone, String password) throws Exception {
        // Each test passes its own phone, so drivers from different tests stay apart on the shared
        // server.
        return AppTest.register("name", "Sami", "company", "Velvo Co", "address", "Block 4", "phone", phone, "password", password,
                "driving_license", "DL-7");
    }

    static void fill(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Taps the view and waits for the toast. */
    static void click(View v, String toast) {
        // The record is cleared first, so a toast from an earlier step cannot end the wait.
        ShadowToast.reset();
        v.performClick();
        AppTest.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the activity to open the screen; returns its intent. */
    static Intent opened(Activity a, Class<?> screen) {
        // peek does not consume the intent, so the get that follows still returns it.
        AppTest.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The assertion makes a wrong screen fail here rather than later.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static LoginActivity login(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fill(login, R.id.edt_phone, phone);
        fill(login, R.id.edt_password, password);
        return login;
    }

    @Test
    public void signsInSavesTheDriverAndOpensVehicleDetails() throws Exception {
        String id = register("41040001", "secret");
        LoginActivity login = login("41040001", "secret");
        login.findViewById(R.id.tv_sign_in).performClick();
        opened(login, VehicleDetailsActivity.class);
        assertEquals(id, new SharedPref(login).getUserId());
        assertEquals("Sami", new SharedPref(login).getUserName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldWrongPasswordOrAFailedRequestKeepsTheDriverOut() throws Exception {
        register("41040002", "secret");
        // A single space counts as empty and is stopped on the device with the general validation
        // text.
        LoginActivity login = login("41040002", " ");
        View signIn = login.findViewById(R.id.tv_sign_in);
        click(signIn, login.getString(R.string.all_validation_string));
        fill(login, R.id.edt_password, "secret9");
        click(signIn, "Wrong phone number or password"); // the server's message
        // Same phone and the wrong password again, but with the server down the generic error
        // toast is expected instead.
        AppTest.whileDown(signIn::performClick);
        // None of the three attempts started a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        // Nothing was stored, so the user id reads as an empty string.
        assertEquals("", new SharedPref(login).getUserId());
    }

    @Test
    public void signUpLinkOpensRegistration() {
        // Empty fields do not block the sign-up link.
        LoginActivity login = login("", "");
        login.findViewById(R.id.tv_sign_up).performClick();
        opened(login, RegistrationActivity.class);
    }
}
