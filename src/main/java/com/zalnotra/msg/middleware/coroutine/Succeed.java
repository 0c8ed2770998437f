package com.zalnotra.msg.middleware.coroutine;

import android.graphics.Bitmap;

/**
 * Succeeded result holding the loaded bitmap.
 */
public final class Succeed implements BitmapResult {

    private final Bitmap bitmap;

    public Succeed(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }
}
