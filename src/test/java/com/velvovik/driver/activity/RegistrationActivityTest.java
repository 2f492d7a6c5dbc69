/*
 * Fills and submits RegistrationActivity and checks the result on the server, in SharedPref and in
 * the screen opened next. form builds the screen and fills the six FIELDS with fixed values plus
 * the given phone and password; SignInJobsTest reuses it. The tests cover a successful sign-up and
 * the order of validation messages. They also cover input kept across a stop and restart, the
 * country picker, and a language choice that restarts the screen and carries over to other
 * screens.
 */
package com.velvovik.driver.activity;

import static com.velvovik.driver.activity.LoginActivityTest.click;
import static com.velvovik.driver.activity.LoginActivityTest.fill;
import static com.velvovik.driver.activity.LoginActivityTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovik.driver.AppTest;
import com.velvovik.driver.R;
import com.velvovik.driver.util.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    /**
     * form fills values by the same index, so the fourth field gets the phone and the fifth the
     * password.
     */
    static final int[] FIELDS = {R.id.edt_name, R.id.edt_company, R.id.edt_address, R.id.edt_phone, R.id.edt_password, R.id.edt_licence};

    static final Object SERVER = AppTest.SERVER; // up before the app reads ApiConstants

    static RegistrationActivity form(String phone, String password) {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        String[] values = {"Sami", "Velvo Co", "Block 4", phone, password, "DL-7"};
        for (int i = 0; i < FIELDS.length; i++) fill(reg, FIELDS[i], values[i]);
        return reg;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void registersANewDriverAndOpensSignIn() {
        // tv_sign_in is the submit button on this screen.
        RegistrationActivity reg = form("41040011", "secret");
        reg.findViewById(R.id.tv_sign_in).performClick();
        opened(reg, LoginActivity.class);
        SharedPref saved = new SharedPref(reg);
        // The saved user id must name a driver the server stores with this phone.
        assertEquals("41040011", AppTest.SERVER.driver(saved.getUserId()).get("phone"));
        assertEquals("Sami", saved.getUserName());
    }

    @Test
    public void checksTheFormInOrderAndRefusesATakenPhoneOrAFailedRequest() throws Exception {
        // "4104" and "ab" fail the phone and password checks, so each message below can be reached
        // in turn.
        RegistrationActivity reg = form("4104", "ab");
        View signUp = reg.findViewById(R.id.tv_sign_in);
        for (int id : FIELDS) { // a blank field is named before the bad phone and password
            String kept = text(reg, id);
            // A single space counts as blank; the kept value goes back so only one field is blank
            // at a time.
            fill(reg, id, " ");
            click(signUp, reg.getString(R.string.all_validation_string));
            fill(reg, id, kept);
        }
        // With every field filled again, the short phone is the first fault found.
        click(signUp, reg.getString(R.string.phone_validation_string));
        fill(reg, R.id.edt_phone, "41040012");
        click(signUp, reg.getString(R.string.password_validation_string));
        // Another driver takes this phone first, so the next submit is refused by the server even
        // though "abc" passes the password check "ab" failed.
        LoginActivityTest.register("41040012", "other");
        fill(reg, R.id.edt_password, "abc");
        click(signUp, reg.getString(R.string.reg_failed_msg));
        // A failed request under whileDown must not open a screen either.
        AppTest.whileDown(signUp::performClick);
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void theFormIsKeptWhenTheDriverLeavesAndComesBack() {
        ActivityController<RegistrationActivity> screen = Robolectric.buildActivity(RegistrationActivity.class).setup();
        fill(screen.get(), R.id.edt_name, "Sami");
        // A stop and restart without recreating the activity must keep the typed name.
        screen.pause().stop().restart().start().resume();
        assertEquals("Sami", text(screen.get(), R.id.edt_name));
    }

    @Test
    public void countryPickerFillsCountryAndCode() {
        RegistrationActivity reg = form("", "");
        reg.findViewById(R.id.edt_country).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = picker.findViewById(R.id.countryListViewId);
        assertEquals(7, list.getCount());
        // Position 2 is the third country, whose code is "+971".
        list.performItemClick(null, 2, 2);
        assertEquals("United Arab Emirates", text(reg, R.id.edt_country));
        assertEquals("+971", text(reg, R.id.edt_code));
        assertFalse(picker.isShowing());
    }

    /** Taps a language; returns the screen the tap reopened. */
    private static RegistrationActivity choose(RegistrationActivity reg, int language) {
        reg.findViewById(language).performClick();
        // The tap restarts the screen; opened checks the intent targets RegistrationActivity, and
        // the new instance is built from it.
        return Robolectric.buildActivity(RegistrationActivity.class, opened(reg, RegistrationActivity.class)).setup().get();
    }

    @Test
    public void languageChoiceIsKeptAndFollowedByHomeAndAboutUs() {
        RegistrationActivity reg = choose(form("", ""), R.id.tv_english_lang);
        assertEquals(reg.getString(R.string.english), text(reg, R.id.tv_selected_language));
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // After English is chosen, AboutUs shows its English content.
        assertEquals(about.content_en, text(about, R.id.tv_content));
        reg = choose(reg, R.id.tv_arabic_lang);
        assertEquals(reg.getString(R.string.arabic), text(reg, R.id.tv_selected_language));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // After Arabic, Home shows the right-hand menu and hides the left one.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlt_menu_right).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.rlt_menu).getVisibility());
    }
}
