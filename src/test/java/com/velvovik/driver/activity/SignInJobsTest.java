/*
 * Registers a new driver through the form, signs in with the same phone and password, and expects
 * the vehicle details screen with spinners filled from the server's vehicle parameters. Only the
 * app's own requests reach the server, so nothing is seeded first.
 */
package com.velvovik.driver.activity;

import static com.velvovik.driver.activity.LoginActivityTest.fill;
import static com.velvovik.driver.activity.LoginActivityTest.opened;
import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.velvovik.driver.AppTest;
import com.velvovik.driver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Through the app and the server's HTTP only, so it also runs against a stand-in started outside. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    static final Object SERVER = AppTest.SERVER; // started here unless one already listens at velvovik.server

    @Test
    public void registersSignsInAndGetsTheVehicleParameters() {
        // Gives a phone from 49000000 to 49999999; a clock ending in 123456 ms yields "49123456".
        String phone = String.valueOf(49000000 + System.currentTimeMillis() % 1000000); // new on a running server too
        RegistrationActivity reg = RegistrationActivityTest.form(phone, "secret");
        reg.findViewById(R.id.tv_sign_in).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened(reg, LoginActivity.class)).setup().get();
        fill(login, R.id.edt_phone, phone);
        fill(login, R.id.edt_password, "secret");
        login.findViewById(R.id.tv_sign_in).performClick();
        // Sign-in of this new driver must open the vehicle details screen.
        VehicleDetailsActivity vehicle = Robolectric.buildActivity(VehicleDetailsActivity.class,
                opened(login, VehicleDetailsActivity.class)).setup().get();
        Spinner make = vehicle.findViewById(R.id.spin_make), year = vehicle.findViewById(R.id.spin_year),
                services = vehicle.findViewById(R.id.spin_services);
        AppTest.await(() -> services.getCount() > 0);
        // Position 0 of each spinner holds a prompt, so the first server value sits at position 1.
        assertEquals("Toyota", make.getItemAtPosition(1));
        assertEquals("2018", year.getItemAtPosition(1));
        assertEquals("Taxi", services.getItemAtPosition(1));
    }
}
