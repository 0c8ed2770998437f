/*
 * Downscales a bitmap, and leaves smaller or null bitmaps untouched.
 */
package com.oblaren.reseller.messages.util;

import android.graphics.Bitmap;

public class BitmapUtils {

    public static Bitmap createScaleBitmap(Bitmap tempBitmap, int w, int h) {
        // 宽和高都大于指定值时，才需要缩小
        if (tempBitmap != null && tempBitmap.getWidth() > w && tempBitmap.getHeight() > h) {
            // For a 1080×360 target, a 1200×400 bitmap is scaled, but a 1200×300 one is returned
            // unchanged.
            return Bitmap.createScaledBitmap(tempBitmap, w, h, true);
        } else {
            return tempBitmap;
        }
    }

}
