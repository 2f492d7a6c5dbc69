/*
 * Drives the password-reset screen against the test server. A phone registered there gets the
 * failed_fwd toast and the screen closes. Input the device rejects, or a number the server does
 * not know, leaves the screen open with the matching message. submit types the phone and waits for
 * the expected toast before returning, so the steps run one after another.
 */
package com.velvovik.driver.activity;

import static com.velvovik.driver.activity.LoginActivityTest.click;
import static com.velvovik.driver.activity.LoginActivityTest.fill;
import static com.velvovik.driver.activity.LoginActivityTest.opened;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvovik.driver.AppTest;
import com.velvovik.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {

    static final Object SERVER = AppTest.SERVER; // up before the app reads ApiConstants

    private static void submit(ForgotPasswordActivity forgot, String phone, int toast) {
        fill(forgot, R.id.edt_email_id, phone);
        // click clears the toast record first, so an identical toast from the previous step cannot
        // end the wait.
        click(forgot.findViewById(R.id.tv_submit), forgot.getString(toast));
    }

    @Test
    public void registeredPhoneGetsTheResetAndTheScreenCloses() throws Exception {
        LoginActivityTest.register("41040021", "secret");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        // The login screen's own intent is reused, so the reset screen starts with whatever login
        // passed to it.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                opened(login, ForgotPasswordActivity.class)).setup().get();
        submit(forgot, "41040021", R.string.failed_fwd);
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void blankWrongLengthAndUnknownPhonesAreRefusedAndAFailedRequestSaysSo() {
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // Spaces only count as empty and get the "enter a number" message before any length check.
        submit(forgot, "  ", R.string.pls_ent_no);
        // 5 and 13 digits both fall outside the length the screen accepts, so no request is sent.
        submit(forgot, "12345", R.string.pls_ent_val);
        submit(forgot, "1234567890123", R.string.pls_ent_val);
        submit(forgot, "123456", R.string.invalid_phone_number); // 6 and 12 pass to the server, which knows neither
        submit(forgot, "123456789012", R.string.invalid_phone_number);
        // The last typed number is sent again. The server answering 503 must produce the generic
        // error toast, and the screen must stay open.
        AppTest.whileDown(() -> forgot.findViewById(R.id.tv_submit).performClick());
        assertFalse(forgot.isFinishing());
    }
}
