/*
 * Drives MyProfileActivity against drivers created on the server through AppTest helpers, and
 * holds helpers other screen tests share: storedDriver, fromHome and later. Each test seeds a
 * driver whose id ends up in SharedPref, opens the screen and acts on its public views. It then
 * confirms the result on the server by signing in again with signIn, and in SharedPref. The photo
 * test feeds a camera result carrying an EXIF orientation into the screen, runs the cropper on the
 * intent the screen starts and hands its result back. The last test opens the stored picture in
 * ShowImageActivity and drives pinch and drag gestures built by touch.
 */
package com.velvovik.driver.activity;

import static com.velvovik.driver.AppTest.next;
import static com.velvovik.driver.AppTest.post;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.velvovik.driver.AppTest;
import com.velvovik.driver.R;
import com.velvovik.driver.network.ApiConstants;
import com.velvovik.driver.util.SharedPref;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyProfileActivityTest {

    static final Object SERVER = AppTest.SERVER; // up before the app reads ApiConstants

    /** A driver registered in the stand-in with an email (and pic), his records saved as sign-in saves them; his id. */
    static String storedDriver(String phone, String pic) throws Exception {
        return AppTest.storedDriver(post("/driver/update", "_id", AppTest.register("name", "Sam Driver", "phone", phone, "password", "pw1",
                "address", "Block 4"), "email", phone + "@mail.kw", "pic", pic));
    }

    /** Opens the screen from HomeActivity's side menu. */
    static <T extends Activity> T fromHome(Class<T> screen, int menuItem) {
        // The screen is reached the way a user reaches it, so Home's own setup, including the
        // language it sets, runs first.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(menuItem).performClick();
        // next gives the intent Home started; the assertion fails early if the menu item opened
        // another screen.
        Intent intent = next(home);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from that intent keeps any extras Home put on it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lets the clock run (Volley's image loader and layouts wait for it), then checks. */
    static boolean later(BooleanSupplier condition) {
        // Moves the main looper clock by 100 ms and runs what fell due; it checks only once, so
        // callers wrap it in AppTest.await to repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return condition.getAsBoolean();
    }

    /** Whether email, address and password take input and update shows. */
    private static String editable(MyProfileActivity p) {
        // Four booleans joined by spaces, e.g. "false false false false" while read-only and "true
        // true true true" in edit mode.
        return p.edt_email_id.isEnabled() + " " + p.edt_address.isEnabled() + " " + p.edt_password.isEnabled() + " " + p.update_parent.isShown();
    }

    private static JSONObject signIn(String phone, String password) throws Exception {
        // Signing in reads back the record the server stored; result entry 0 is the driver.
        return post("/driver/login", "phone", phone, "password", password).getJSONArray("result").getJSONObject(0);
    }

    @Test
    public void showsTheStoredProfileAndUpdatesIt() throws Exception {
        storedDriver("96550001", "");
        new SharedPref(RuntimeEnvironment.getApplication()).saveCity("Salmiya"); // the stand-in keeps no city
        MyProfileActivity p = fromHome(MyProfileActivity.class, R.id.llt_my_profile);
        assertEquals("Sam Driver|Salmiya|96550001@mail.kw|Block 4|96550001", p.tv_profile_name.getText() + "|"
                + p.tv_profile_address.getText() + "|" + p.edt_email_id.getText() + "|" + p.edt_address.getText() + "|" + p.phone_number.getText());
        assertEquals("false false false false", editable(p));
        // rlt_edit_open turns on all three fields and the update button.
        p.rlt_edit_open.performClick();
        assertEquals("true true true true", editable(p));
        // The first tap clears the transformation so the password shows as plain text; the second
        // puts the masking back.
        p.rlt_see_pwd.performClick();
        assertNull(p.edt_password.getTransformationMethod());
        p.rlt_see_pwd.performClick();
        assertTrue(p.edt_password.getTransformationMethod() instanceof PasswordTransformationMethod);

        p.edt_email_id.setText("sam@mail.kw");
        p.edt_address.setText("Block 9");
        p.edt_password.setText("pw2");
        p.update_parent.performClick();
        // Success finishes the screen, so isFinishing marks that the server's answer was handled.
        AppTest.await(p::isFinishing);
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        // Signing in with "pw2" works only if the new password reached the server too.
        JSONObject stored = signIn("96550001", "pw2");
        assertEquals("sam@mail.kw|Block 9", stored.getString("email") + "|" + stored.getString("address"));
        assertEquals("sam@mail.kw|Block 9", new SharedPref(p).getEmail() + "|" + new SharedPref(p).getAddress());
    }

    @Test
    public void aRefusedOrFailedUpdateSaysSoKeepsTheScreenAndEditTogglesBack() {
        // An unknown id makes the server refuse the update.
        new SharedPref(RuntimeEnvironment.getApplication()).saveUserId("no-such-driver");
        MyProfileActivity p = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        p.rlt_edit_open.performClick();
        p.edt_email_id.setText("x@mail.kw");
        p.update_parent.performClick();
        AppTest.await(() -> "Could not update the profile. Please check your details.".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the screen stays open and the progress dialog is gone again.
        assertFalse(p.isFinishing() || p.dialog.isShowing());
        // The same must hold when the request fails under AppTest.whileDown.
        AppTest.whileDown(p.update_parent::performClick);
        assertFalse(p.isFinishing() || p.dialog.isShowing());
        // A second tap on rlt_edit_open turns edit mode off again.
        p.rlt_edit_open.performClick();
        assertEquals("false false false false", editable(p));
    }

    @Test
    public void aCameraPhotoIsCroppedTurnedUprightUploadedAndStored() throws Exception {
        storedDriver("96550002", "");
        MyProfileActivity p = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // With edit mode on, tapping the picture offers a source dialog; without it, as the last
        // test shows, the tap opens the full-size viewer.
        p.rlt_edit_open.performClick();
        p.rlt_profile_pic_parent.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // Take Photo
        Intent camera = next(p);
        // The camera writes where EXTRA_OUTPUT points, so the test puts its own JPEG at that file
        // path.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 160 by 80, wider than tall, so a quarter turn shows in the result.
            Bitmap.createBitmap(160, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6"); // a portrait photo lying on its side
        exif.saveAttributes();
        // RESULT_OK makes the screen start the cropper on the photo.
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = next(p);
        // Only create runs; the cropper's result code and intent are then passed back to the
        // profile screen as its answer.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(p).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Bitmap shown = ((BitmapDrawable) p.iv_menu_profile.getDrawable()).getBitmap();
        // The shown bitmap must come from a matrix whose single post operation is a 90 degree
        // rotation, the turn EXIF orientation 6 calls for.
        assertEquals("[rotate 90.0]", shadowOf(shadowOf(shown).getCreatedFromMatrix()).getPostOperations().toString());

        p.update_parent.performClick();
        AppTest.await(p::isFinishing);
        String pic = new SharedPref(p).getPicPath();
        // The stored path kept in SharedPref must start with "uploads/driver/" and match what
        // sign-in returns.
        assertTrue(pic, pic.startsWith("uploads/driver/"));
        assertEquals(pic, signIn("96550002", "pw1").getString("pic"));
        // The image served at BASEURL_IMG plus that path must equal the cropped file byte for
        // byte, so the cropped file is what gets uploaded.
        assertArrayEquals(Files.readAllBytes(new File(shadowOf(cropper).getResultIntent().getData().getPath()).toPath()), new URL(ApiConstants.BASEURL_IMG + "/" + pic).openStream().readAllBytes());
    }

    /** A touch with one finger or two at these x, y; the picture's matrix after it. */
    private static float[] touch(ImageView v, int action, float... xy) {
        // Each x, y pair is one pointer: four floats give two pointers, two give one.
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < at.length; i++) {
            (at[i] = new MotionEvent.PointerCoords()).x = xy[2 * i];
            at[i].y = xy[2 * i + 1];
        }
        // Pointer ids 0 and 1 are offered, and only as many as there are pointers are used; times,
        // meta state, device, edge flags, source and flags are 0, and precision is 1.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.length, new int[] {0, 1}, at, 0, 1, 1, 0, 0, 0, 0));
        float[] m = new float[9];
        // The nine values come in Matrix order, so callers index them with MSCALE_X, MTRANS_X and
        // MTRANS_Y.
        v.getImageMatrix().getValues(m);
        return m;
    }

    @Test
    public void theStoredPictureOpensFullSizeAndZoomsAndPans() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // upload gives the stored path, which storedDriver puts on the driver.
        storedDriver("96550004", AppTest.upload("files", "me.jpg", jpeg.toByteArray()));
        MyProfileActivity p = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The picture comes through the image loader, so the check repeats until a drawable is
        // set.
        AppTest.await(() -> later(() -> p.iv_menu_profile.getDrawable() != null));

        p.rlt_profile_pic_parent.performClick();
        ShowImageActivity full = Robolectric.buildActivity(ShowImageActivity.class, next(p)).setup().get();
        ImageView v = full.touchImageView;
        AppTest.await(() -> later(() -> v.getDrawable() != null));
        // Width 60 is the width of the uploaded bitmap.
        assertEquals(60, ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());

        touch(v, MotionEvent.ACTION_DOWN, 100, 300);
        // The shifted index marks pointer 1 as the finger going down while pointer 0 stays at 100,
        // 300.
        touch(v, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 300, 400, 300);
        // Each step moves both fingers 50 px outward, giving spans of 400, 500 and 600 px against
        // the starting 300, double in the end; the check below asks only for a scale above 1.3.
        for (int d = 50; d <= 150; d += 50) touch(v, MotionEvent.ACTION_MOVE, 100 - d, 300, 400 + d, 300);
        touch(v, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 0, 300, 500, 300);
        float[] zoomed = touch(v, MotionEvent.ACTION_UP, 0, 300);
        assertTrue("scale " + zoomed[Matrix.MSCALE_X], zoomed[Matrix.MSCALE_X] > 1.3f);

        // A new one-finger drag after the pinch.
        touch(v, MotionEvent.ACTION_DOWN, 100, 100);
        float[] panned = touch(v, MotionEvent.ACTION_MOVE, 160, 140);
        // Dragging from 100,100 to 160,140 must shift the translation by exactly 60 and 40, one to
        // one at the new scale.
        assertEquals(60, panned[Matrix.MTRANS_X] - zoomed[Matrix.MTRANS_X], 0.01);
        assertEquals(40, panned[Matrix.MTRANS_Y] - zoomed[Matrix.MTRANS_Y], 0.01);
    }
}
