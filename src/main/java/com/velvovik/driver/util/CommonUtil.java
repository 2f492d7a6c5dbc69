/*
 * Stateless static helpers for the screens. Some give feedback (a short toast, a fade to half
 * opacity on tap, hiding the keyboard, a modal progress dialog). Others turn server values into
 * job-card text. The rest turn a picked or captured picture into a file path, a rotated bitmap or
 * Base64 JPEG text. setLocale is the only one that writes anything: the chosen code goes into
 * SharedPref as well as into the live resources.
 */
package com.velvovik.driver.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.velvovik.driver.R;
import com.velvovik.driver.singleton.AppController;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/**
 * Small helpers shared by the screens: toasts, click animation, locale, pictures and job card text.
 */
public class CommonUtil {

    public static void toastMethod(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static Animation getClickAnimation(Context context) {
        // The fade goes from full opacity to half over 100 ms. fillAfter is not set, so the view
        // returns to full opacity once the animation ends.
        Animation animation = new AlphaAnimation(1f, 0.5f);
        animation.setDuration(100);
        return animation;
    }

    public static void hideKeyboard(View focus, Activity activityRef) {
        // With nothing focused there is no window token to hide the keyboard from.
        if (focus == null)
            return;
        InputMethodManager imm = (InputMethodManager) activityRef.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void setLocale(Context context, String code) {
        // The JVM default and the resources configuration both change, so strings loaded
        // afterwards come from the matching locale, while views already built keep their text
        // until recreated.
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        new SharedPref(context).saveSelectedLocal(code);
    }

    public static String getDeviceSecureId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setPictureWithCache(String url, ImageView imageView, Activity activityRef) {
        // Volley's ImageLoader serves a cached bitmap when it has one and otherwise fetches the
        // url. The zero resource ids mean no placeholder or error image is set on the view.
        AppController.getInstance().getImageLoader().get(url, ImageLoader.getImageListener(imageView, 0, 0));
    }

    public static String setName(String name, Activity activityRef) {
        return name;
    }

    // e.g. "2026-12-17 16:30:00" -> "17 Dec 2026, 04.30 PM"
    public static String setDate(String start, Activity activityRef) {
        // Input that does not match the pattern comes back as an empty string from
        // convertDateFormat.
        return DateTimeUtil.convertDateFormat(start, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, hh.mm a");
    }

    public static String setBookingId(String bookingId, Activity activityRef) {
        return bookingId;
    }

    public static String setCost(String cost, Activity activityRef) {
        // The cost is not parsed, so any text passes through: "5.500" becomes "5.500 " followed by
        // the KWD string resource.
        return cost + " " + activityRef.getResources().getString(R.string.KWD);
    }

    // e.g. "2026-12-17 16:30:00" -> "17 Dec 2026"
    public static String setDateNew(String start, Activity activityRef) {
        return DateTimeUtil.convertDateFormat(start, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy");
    }

    public static ProgressDialog getDialog(Activity activityRef, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(activityRef);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Back and outside touches cannot close it, so the caller has to dismiss it itself.
        dialog.setCancelable(false);
        return dialog;
    }

    public static String getRealPathFromURI(Uri uri, Activity activityRef) {
        // Only content Uris are looked up in the media store's DATA column. A file Uri, or a
        // content Uri whose row, column or value is missing, falls back to the Uri's own path.
        if ("content".equals(uri.getScheme())) {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = activityRef.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0 && cursor.moveToFirst() && cursor.getString(index) != null)
                        return cursor.getString(index);
                } finally {
                    // Closing in finally releases the cursor on the early return too.
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Filtering smooths angles that are not multiples of 90. At 90 or 270 degrees the sides
        // swap, e.g. 400x300 becomes 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static String getBase64Pic(String path, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is always JPEG at quality 80, whatever the source was. Base64.DEFAULT wraps lines
        // every 76 characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
