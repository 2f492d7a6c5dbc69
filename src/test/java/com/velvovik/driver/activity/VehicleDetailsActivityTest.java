/*
 * Covers VehicleDetailsActivity for a registered driver: loading make, model, year and service
 * lists from the server, validating the form, and saving the vehicle with the device details kept
 * in SharedPref. screen seeds the driver, device id and push token, then waits until the services
 * spinner fills; pick sets a spinner and idles the looper so the screen reacts. The last test
 * checks that VehiclesDetails parsed from the server's JSON keeps its lists through writing to and
 * reading from a Parcel.
 */
package com.velvovik.driver.activity;

import static com.velvovik.driver.activity.LoginActivityTest.fill;
import static com.velvovik.driver.activity.LoginActivityTest.opened;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.Spinner;

import com.velvovik.driver.AppTest;
import com.google.gson.Gson;
import com.velvovik.driver.R;
import com.velvovik.driver.model.VehiclesDetails;
import com.velvovik.driver.util.SharedPref;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VehicleDetailsActivityTest {

    static final Object SERVER = AppTest.SERVER; // up before the app reads ApiConstants

    /** The screen of a signed-in driver with the device id and push token the splash keeps, spinners filled. */
    private static VehicleDetailsActivity screen(String phone) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new SharedPref(app).saveUserId(LoginActivityTest.register(phone, "secret"));
        new SharedPref(app).saveDeviceId("device-" + phone);
        new SharedPref(app).storeRegistrationId(app, "push-" + phone);
        VehicleDetailsActivity v = Robolectric.buildActivity(VehicleDetailsActivity.class).setup().get();
        // The services spinner filling marks that the parameters arrived.
        AppTest.await(() -> ((Spinner) v.findViewById(R.id.spin_services)).getCount() > 0);
        return v;
    }

    private static void pick(VehicleDetailsActivity v, int spinner, int position) {
        ((Spinner) v.findViewById(spinner)).setSelection(position);
        // Spinner selection callbacks are posted to the main looper, so idling lets the screen
        // react, e.g. rebuild the model list, before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Object> items(VehicleDetailsActivity v, int spinner) {
        Spinner s = v.findViewById(spinner);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < s.getCount(); i++) items.add(s.getItemAtPosition(i));
        return items;
    }

    @Test
    public void savesTheVehicleWithTheDeviceAndOpensHome() throws Exception {
        VehicleDetailsActivity v = screen("41040031");
        // Make positions are one ahead of the make list because of the "Make" prompt: position 2
        // is Nissan.
        pick(v, R.id.spin_make, 2);
        // The model spinner has no prompt, so position 1 is the second Nissan model, Patrol.
        pick(v, R.id.spin_model, 1);
        pick(v, R.id.spin_year, 3);
        pick(v, R.id.spin_services, 1);
        fill(v, R.id.edt_vehicle_number, "KW 1234");
        v.findViewById(R.id.tv_save).performClick();
        opened(v, HomeActivity.class);
        Map<String, String> d = AppTest.SERVER.driver(new SharedPref(v).getUserId());
        // The saved record carries the platform name "android" plus the device id and push token
        // that screen stored.
        assertEquals(asList("Nissan", "Patrol", "2020", "Taxi", "KW 1234", "android", "device-41040031", "push-41040031"),
                asList(d.get("make"), d.get("model"), d.get("year"), d.get("services"), d.get("license_plate"),
                        d.get("device"), d.get("device_id"), d.get("device_push")));
    }

    @Test
    public void modelsFollowTheMakeAndSaveNeedsEveryField() throws Exception {
        VehicleDetailsActivity v = screen("41040032");
        assertEquals(asList("Make", "Toyota", "Nissan", "Kia"), items(v, R.id.spin_make));
        assertEquals(asList("Year", "Type of service"), asList(items(v, R.id.spin_year).get(0), items(v, R.id.spin_services).get(0)));
        // The model row stays hidden until a make is picked.
        assertEquals(View.GONE, v.findViewById(R.id.model_drop_down_parent).getVisibility());
        pick(v, R.id.spin_make, 1);
        assertEquals(asList("Camry", "Corolla", "Land Cruiser"), items(v, R.id.spin_model));
        // A new make replaces the models: Toyota gives three, Kia two.
        pick(v, R.id.spin_make, 3);
        assertEquals(asList("Cerato", "Sportage"), items(v, R.id.spin_model));
        assertEquals(View.VISIBLE, v.findViewById(R.id.model_drop_down_parent).getVisibility());
        pick(v, R.id.spin_year, 1);
        fill(v, R.id.edt_vehicle_number, "KW 1");
        v.findViewById(R.id.tv_save).performClick(); // no service chosen
        assertEquals(v.getString(R.string.all_validation_string), ShadowToast.getTextOfLatestToast());
        pick(v, R.id.spin_services, 1);
        // Setting the make back to its prompt must block saving again.
        pick(v, R.id.spin_make, 0); // the make taken back
        // Clearing toasts makes the next assertion see only a toast from this second save, not the
        // earlier identical one.
        ShadowToast.reset();
        v.findViewById(R.id.tv_save).performClick();
        assertEquals(v.getString(R.string.all_validation_string), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLoadOrSaveSaysSoAndOpensNothing() throws Exception {
        // Building the screen under AppTest.whileDown covers a failed parameter request.
        AppTest.whileDown(() -> Robolectric.buildActivity(VehicleDetailsActivity.class).setup());
        VehicleDetailsActivity v = screen("41040033");
        pick(v, R.id.spin_make, 1);
        pick(v, R.id.spin_year, 1);
        pick(v, R.id.spin_services, 1);
        fill(v, R.id.edt_vehicle_number, "KW 2");
        AppTest.whileDown(() -> v.findViewById(R.id.tv_save).performClick());
        // A failed save leaves the screen in place.
        assertNull(shadowOf(v).getNextStartedActivity());
    }

    @Test
    public void theVehicleParametersKeepTheirListsThroughAParcel() throws Exception {
        VehiclesDetails sent = new Gson().fromJson(AppTest.post("/driver/vehicleparam").toString(), VehiclesDetails.class);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Reading must start where writing began; createFromParcel reads from the current
        // position.
        parcel.setDataPosition(0);
        VehiclesDetails got = VehiclesDetails.CREATOR.createFromParcel(parcel);
        // Make index 2 is Kia and its model index 1 Sportage, matching make spinner position 3 and
        // model position 1 on the screen.
        assertEquals(sent.getYears().size() + " " + sent.getServices().size() + " Kia Sportage",
                got.getYears().size() + " " + got.getServices().size() + " " + got.getMakes().get(2).getTitle() + " "
                        + got.getMakes().get(2).getModels().get(1).getTitle());
    }
}
