/*
 * Queues runnables on a Handler bound to the main looper; each runs later on the main thread, even
 * when posted from it.
 */
package com.zalnotra.android.videosdk.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    private static final Handler sUIHandler = new Handler(Looper.getMainLooper());

    private MainThread() {
        throw new AssertionError("No instances.");
    }

    public static void post(Runnable runnable) {
        sUIHandler.post(runnable);
    }
}
