/*
 * Singleton BitmapResult for a timeout outcome; the private constructor leaves INSTANCE as the
 * only value.
 */
package com.zalnotra.msg.middleware.coroutine;

import org.jetbrains.annotations.NotNull;

public final class Timeout implements BitmapResult {

    @NotNull public static final Timeout INSTANCE = new Timeout();

    private Timeout() {
    }

}
