package com.zalnotra.msg.middleware.coroutine;

/**
 * Bitmap result.
 */
public interface BitmapResult {
}
