package com.global.seller.center.filebroker.util;

import android.util.Log;

/**
 * Log of the file broker: debug and info lines only while debuggable, errors always.
 */
public class LogUtil {
    private static volatile boolean sDebuggable;

    public static void setDebuggable(boolean debuggable) {
        sDebuggable = debuggable;
    }

    public static void d(String tag, String msg) {
        if (sDebuggable) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sDebuggable) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
