/*
 * Posts runnables to the main looper through one shared Handler, either at once or after a delay
 * in milliseconds.
 */
package com.zalnotra.android.pdp.common.utils;

import android.os.Handler;
import android.os.Looper;

public final class UIThread {
  private UIThread() {
  }

  private static final Handler sUIHandler = new Handler(Looper.getMainLooper());

  /**
   * The runnable is queued, never run inline, even when called from the main thread.
   */
  public static void post(Runnable runnable) {
    sUIHandler.post(runnable);
  }

  public static void post(Runnable runnable, long delay) {
    sUIHandler.postDelayed(runnable, delay);
  }
}
