// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.bitmap;

import android.graphics.Bitmap;

/** Turns a decoded bitmap into another one; getId() tells processed results apart in the cache. */
public interface BitmapProcessor {
    Bitmap process(String key, BitmapSupplier supplier, Bitmap bitmap);

    String getId();

    /** Gives a processor a bitmap to draw into. */
    interface BitmapSupplier {
        Bitmap get(int width, int height, Bitmap.Config config);
    }
}
