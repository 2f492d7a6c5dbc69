/*
 * Each public method names one group of runtime permissions and its own request code. ask()
 * narrows the group to the permissions not yet granted and sends one request for them. When
 * everything is already granted, no dialog shows and no onRequestPermissionsResult call arrives
 * for that code.
 */
package com.velvovik.driver.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Asks for the runtime permissions not granted yet.
 */
public class PermissionUtil {

    /**
     * The four codes differ, so the activity's result callback can tell which group answered.
     */
    private static final int REQUEST_LOCATION = 201;
    private static final int REQUEST_STORAGE = 202;
    private static final int REQUEST_CAMERA = 203;
    private static final int REQUEST_CALL = 204;

    public static void askForLocationPermission(Activity activityRef) {
        ask(activityRef, REQUEST_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public static void askForStoragePermissions(Activity activityRef) {
        ask(activityRef, REQUEST_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void askForCameraPermission(Activity activityRef) {
        ask(activityRef, REQUEST_CAMERA, Manifest.permission.CAMERA);
    }

    public static void askForDailPermissions(Activity activityRef) {
        ask(activityRef, REQUEST_CALL, Manifest.permission.CALL_PHONE);
    }

    private static void ask(Activity activityRef, int requestCode, String... permissions) {
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (ActivityCompat.checkSelfPermission(activityRef, permission) != PackageManager.PERMISSION_GRANTED)
                missing.add(permission);
        }
        if (!missing.isEmpty())
            ActivityCompat.requestPermissions(activityRef, missing.toArray(new String[0]), requestCode);
    }
}
