/*
 * Runs scan work on one background thread held in a static pool. open must be called before
 * execute; until then, and again after close shuts the pool down and clears it, execute only logs
 * a warning and drops the task.
 */
package com.oblaren.reseller.middleware.scanqrcode.executor;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class ScanExecutor {

    public static final String TAG = "ScanExecutor";
    private static ThreadPoolExecutor executor;

    public static void open() {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(1);
    }

    public static void execute(Runnable runnable) {
        if (executor != null) {
            executor.execute(runnable);

        } else {
            Log.w(TAG, "Executor is dead", new Throwable());

        }
    }

    /**
     * Returns false when no pool exists, so a closed executor never reports itself idle.
     */
    public static boolean isEmpty() {
        return executor != null && executor.getActiveCount() == 0;
    }

    public static void close() {
        if (executor != null && !executor.isShutdown()) {
            try {
                executor.shutdownNow();
                executor = null;
            } catch (Exception e) {
            }
        }
    }
}
