/*
 * Builds a unique JPEG path under the app's external Pictures folder and launches the
 * image-capture intent, telling it to write there. The photo lands at the returned Uri, so the
 * caller keeps it until the activity gets the result under requestCode.
 */
package com.velvovik.driver.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Starts the camera app writing its photo to a new file in the given folder.
 */
public class CamClass {

    private Activity activityRef;
    private int requestCode;
    private String folder;

    public CamClass(Activity activityRef, int requestCode, String folder) {
        this.activityRef = activityRef;
        this.requestCode = requestCode;
        this.folder = folder;
    }

    public Uri captureImage() {
        File dir = new File(activityRef.getExternalFilesDir(Environment.DIRECTORY_PICTURES), folder);
        // mkdirs returns false when the folder already exists, which is fine here.
        dir.mkdirs();
        // The millisecond timestamp makes each call name a new file, e.g. IMG_1700000000000.jpg.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activityRef.startActivityForResult(intent, requestCode);
        return uri;
    }
}
