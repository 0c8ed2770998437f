package com.taobao.android.pissarro.disk;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stores the picker's results as JPEG files in the app's cache folder.
 */
public class DiskLruCacheHelper {
    private static final String DIR_NAME = "pissarro";

    /**
     * Writes the bitmap under the key and returns the file's path, or null when writing failed.
     */
    public static String syncStoreBitmap(Context context, Bitmap bitmap, String key) {
        File dir = new File(context.getCacheDir(), DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, key + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
