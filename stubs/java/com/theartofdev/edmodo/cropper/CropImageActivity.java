// Stand-in for Android Image Cropper: crops the given picture around its centre to the asked aspect ratio, writes it
// as a JPEG file in the cache dir and returns its file:// Uri with RESULT_OK (RESULT_CANCELED if it cannot be read).
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            Bitmap picture;
            InputStream in = getContentResolver().openInputStream(intent.getData());
            try {
                picture = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (picture == null) {
                throw new IOException("not a picture: " + intent.getData());
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            int x = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_X, 0);
            int y = intent.getIntExtra(CropImage.EXTRA_ASPECT_RATIO_Y, 0);
            if (x > 0 && y > 0) {
                if ((long) width * y > (long) height * x) {
                    width = (int) ((long) height * x / y);
                } else {
                    height = (int) ((long) width * y / x);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2, width, height);
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            OutputStream out = new FileOutputStream(file);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
