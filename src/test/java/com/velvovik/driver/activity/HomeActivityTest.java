/*
 * Builds the home screen with a driver stored the way sign-in stores him. Checks cover the drawer
 * header, which side the menu opens from by language, the menu links, log out, push-token
 * registration and position updates, each read back from the test server's records. storedDriver
 * signs up a fresh driver and keeps a city, and home() must come after it, because the screen
 * reads the stored data when it is set up.
 */
package com.velvovik.driver.activity;

import static com.velvovik.driver.AppTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.velvovik.driver.AppTest;
import com.velvovik.driver.R;
import com.velvovik.driver.services.MyFirebaseMessagingService;
import com.velvovik.driver.util.SharedPref;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Map;

import net.simonvt.menudrawer.MenuDrawer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPref pref = new SharedPref(app);

    @Before
    public void setUp() {
        // SERVER is null when something already listened on the port. These tests read this
        // server's own records, so they need the instance started in this JVM.
        assertNotNull(AppTest.SERVER);
        // NOT_FLAG is static and outlives a test, so it is reset before each one.
        MyFirebaseMessagingService.NOT_FLAG = false;
    }

    /** A driver signed up in the stand-in, saved as sign-in saves it, his city kept; returns its id. */
    private String storedDriver() throws Exception {
        // The phone is 6 followed by the last seven digits of nanoTime, zero-padded, e.g. a
        // nanoTime ending in 0042137 gives 60042137. Repeated sign-ups on the same server
        // therefore rarely share a phone.
        String id = AppTest.storedDriver(AppTest.post("/driver/", "name", "sami nasser", "company", "Velvo", "address", "Block 4",
                "phone", String.format("6%07d", System.nanoTime() % 10000000), "password", "pass1", "driving_license", "DL7"));
        // The drawer shows this kept city as the address line.
        pref.saveCity("Kuwait City");
        return id;
    }

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps the toggle and lets the drawer slide; returns the drawer holding it. */
    private static MenuDrawer toggle(View toggle) {
        toggle.performClick();
        // One simulated second lets the slide animation finish before the drawer's state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View view = toggle;
        // The toggle must sit inside a MenuDrawer; the walk up stops at the first one it finds.
        while (!(view instanceof MenuDrawer)) {
            view = (View) view.getParent();
        }
        return (MenuDrawer) view;
    }

    /** Where the open menu's left edge is on screen. */
    private static int menuLeft(MenuDrawer drawer) {
        int[] at = new int[2];
        // These are screen coordinates: 0 means the menu starts at the left edge.
        drawer.getMenuView().getLocationOnScreen(at);
        return at[0];
    }

    @Test
    public void drawerShowsTheDriverAndOpensTheMenuScreens() throws Exception {
        storedDriver();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 6x6 PNG is uploaded so the loaded picture can be recognised by its width.
        Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        pref.savePicPath(AppTest.upload("profile", "me.png", png.toByteArray()));
        pref.saveSelectedLocal("en");
        HomeActivity home = home();

        CircleImageView picture = home.findViewById(R.id.iv_menu_profile);
        AppTest.await(() -> { // the image loader hands its answers on in 100 ms batches
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return picture.getDrawable() instanceof BitmapDrawable;
        });
        assertEquals(6, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // The name is shown upper-cased: "sami nasser" becomes "SAMI NASSER".
        assertEquals("SAMI NASSER", ((TextView) home.findViewById(R.id.tv_profile_name)).getText().toString());
        assertEquals("Kuwait City", ((TextView) home.findViewById(R.id.tv_profile_address)).getText().toString());

        // With en kept the left toggle is used, so the right one is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.rlt_menu_right).getVisibility());
        MenuDrawer drawer = toggle(home.findViewById(R.id.rlt_menu));
        assertTrue(drawer.isMenuVisible());
        assertEquals(0, menuLeft(drawer));
        // next skips any permission-request intents home may have started in between.
        home.findViewById(R.id.llt_my_profile).performClick();
        assertEquals(MyProfileActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.llt_my_job).performClick();
        assertEquals(MyJobActivity.class.getName(), next(home).getComponent().getClassName());
        home.findViewById(R.id.llt_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), next(home).getComponent().getClassName());
    }

    @Test
    public void drawerOpensFromTheRightToggleInAnyOtherLanguage() throws Exception {
        storedDriver(); // no language kept: not English
        HomeActivity home = home();
        View right = home.findViewById(R.id.rlt_menu_right);
        assertEquals(View.GONE, home.findViewById(R.id.rlt_menu).getVisibility());
        assertEquals(View.VISIBLE, right.getVisibility());
        // Starting home with no language kept stores ar.
        assertEquals("ar", pref.getSelectedLocal());
        MenuDrawer drawer = toggle(right);
        assertTrue(drawer.isMenuVisible());
        // For a right-side menu, its left edge plus its width equals the drawer width, so it ends
        // at the right edge.
        assertEquals(drawer.getWidth(), menuLeft(drawer) + drawer.getMenuView().getWidth());
        // A second tap on the same toggle closes the menu.
        assertFalse(toggle(right).isMenuVisible());
    }

    @Test
    public void logOutStopsTheTripAtTheSavedPositionAndOpensSignIn() throws Exception {
        String id = storedDriver();
        // These saved coordinates, not a live fix, are what the stop request must carry.
        pref.saveCurrentDeviceLat("29.3759");
        pref.saveCurrentDeviceLang("47.9774");
        HomeActivity home = home();
        home.findViewById(R.id.llt_log_out).performClick();
        // Log out waits for the server's answer, so the looper runs until the screen finishes.
        AppTest.await(home::isFinishing);

        assertEquals(LoginActivity.class.getName(), next(home).getComponent().getClassName());
        // Signing out leaves the stored user id as an empty string.
        assertEquals("", pref.getUserId());
        // The newest trip record on the server must be a stop for this driver at the saved
        // position.
        Map<String, String> trip = AppTest.SERVER.trips().get(AppTest.SERVER.trips().size() - 1);
        assertEquals(id + " stop 29.3759 47.9774", trip.get("_id") + " " + trip.get("action") + " " + trip.get("lat") + " " + trip.get("lon"));
    }

    @Test
    public void refusedOrFailedLogOutSaysSoAndKeepsTheDriver() {
        // The server does not know this id, so it refuses the log out, and its message is shown as
        // is.
        pref.saveUserId("no-such-driver");
        HomeActivity home = home();
        home.findViewById(R.id.llt_log_out).performClick();
        AppTest.await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Driver not found", ShadowToast.getTextOfLatestToast());
        assertEquals("no-such-driver", pref.getUserId());
        assertFalse(home.isFinishing());
        assertNull(next(home));

        // The second failure comes from a 503, and the id and the screen stay just the same.
        AppTest.whileDown(() -> home.findViewById(R.id.llt_log_out).performClick());
        assertEquals("no-such-driver", pref.getUserId());
        assertFalse(home.isFinishing());
    }

    @Test
    public void eachStartRegistersThePushToken() throws Exception {
        String id = storedDriver();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token is saved first, so the start of home must send this exact value.
        pref.storeRegistrationId(app, token);
        home();
        // Passes once any device record pairs this token with this driver id, with type android
        // and app type driver.
        AppTest.await(() -> AppTest.SERVER.devices().stream().anyMatch(d -> d.get("device_id").equals(token) && d.get("user_id").equals(id)
                && d.get("type").equals("android") && d.get("app_type").equals("driver")));
    }

    @Test
    public void eachFixIsPostedAsTheDriversPosition() throws Exception {
        String id = storedDriver();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        home();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The double 29.30 prints as 29.3, which is the text the server record holds.
        shadowOf(lm).simulateLocation(fix(29.30, 47.90, 1000));
        AppTest.await(() -> "29.3".equals(AppTest.SERVER.driver(id).get("current_lat")));
        assertEquals("47.9", AppTest.SERVER.driver(id).get("current_lon"));

        // A second fix 59 s later must replace the first, so the screen keeps posting after its
        // first update.
        shadowOf(lm).simulateLocation(fix(29.31, 47.95, 60000));
        AppTest.await(() -> "29.31".equals(AppTest.SERVER.driver(id).get("current_lat")));
        assertEquals("47.95", AppTest.SERVER.driver(id).get("current_lon"));
    }

    private static Location fix(double lat, double lon, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(time);
        // Elapsed nanos follow the time, e.g. 1000 ms gives 1,000,000,000 ns, so both clocks order
        // the fixes alike.
        location.setElapsedRealtimeNanos(time * 1000000);
        return location;
    }
}
