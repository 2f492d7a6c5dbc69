/*
 * First reads only the picture's bounds, then picks the smallest power-of-two sample size that
 * fits it within 612 wide and 816 high. It then decodes at that size and writes a quality-80 JPEG
 * under a time-stamped name in the app's internal files folder. The method returns that file's
 * absolute path.
 */
package com.velvovik.driver.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a scaled-down JPEG copy of a picture into the app's files dir.
 */
public class ImageCompressUtils {

    private static final int MAX_HEIGHT = 816;
    private static final int MAX_WIDTH = 612;

    private Context context;

    public ImageCompressUtils(Context context) {
        this.context = context;
    }

    public String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example for a 2448x3264 picture (width x height): step 2 gives 1224x1632, still too
        // large; step 4 gives 612x816, which fits. The step doubles each time, so the result can
        // end up well under the limits.
        while (options.outHeight / sampleSize > MAX_HEIGHT || options.outWidth / sampleSize > MAX_WIDTH) {
            sampleSize *= 2;
        }
        // The second decode fills pixels at the chosen step; the first only set outWidth and
        // outHeight.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        File file = new File(context.getFilesDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }
}
