/*
 * Shows toasts on the main thread through UIThread. Debug messages reuse one long toast made when
 * the class loads and appear only when Config.DEBUG is set. Info messages cancel the previous info
 * toast and show a new short one, optionally at a given gravity. mToast is read and written only
 * inside posted runnables, so every access happens on the main thread.
 */
package com.zalnotra.android.pdp.common.utils;

import android.widget.Toast;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.core.Config;

public final class ToastUtils {

  /**
   * Made when the class loads, so LazGlobal.sApplication must already be set.
   */
  private static final Toast sToast = Toast.makeText(LazGlobal.sApplication, "", Toast.LENGTH_LONG);

  private static Toast mToast;

  private ToastUtils() {
  }

  public static void debug(final CharSequence msg) {
    if (!debugable()) {
      return;
    }

    UIThread.post(new Runnable() {
      @Override
      public void run() {
        sToast.setText(msg);
        sToast.show();
      }
    });
  }

  public static void info(final CharSequence msg) {
    UIThread.post(new Runnable() {
      @Override
      public void run() {
        // Cancelling first stops rapid calls from queuing toasts one behind another.
        if (mToast != null) mToast.cancel();
        mToast = Toast.makeText(LazGlobal.sApplication, "", Toast.LENGTH_SHORT);
        mToast.setText(msg);
        mToast.show();
      }
    });
  }

  public static void info(final CharSequence msg, final int gravity) {
    UIThread.post(new Runnable() {
      @Override
      public void run() {
        if (mToast != null) mToast.cancel();
        mToast = Toast.makeText(LazGlobal.sApplication, "", Toast.LENGTH_SHORT);
        // The offsets are zero, so the toast is placed right at the gravity edge.
        mToast.setGravity(gravity, 0, 0);
        mToast.setText(msg);
        mToast.show();
      }
    });
  }

  private static boolean debugable() {
    return Config.DEBUG;
  }
}
