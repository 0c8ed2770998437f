// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.common;

import android.util.Log;

import com.taobao.tcommon.log.FLog;

/** Formats with String.format and writes to android.util.Log when FLog lets the level through. */
public class UnitedLog {
    public static void d(String tag, String format, Object... args) {
        if (FLog.isLoggable(FLog.DEBUG)) {
            Log.d(tag, format(format, args));
        }
    }

    public static void i(String tag, String format, Object... args) {
        if (FLog.isLoggable(FLog.INFO)) {
            Log.i(tag, format(format, args));
        }
    }

    public static void w(String tag, String format, Object... args) {
        if (FLog.isLoggable(FLog.WARN)) {
            Log.w(tag, format(format, args));
        }
    }

    public static void e(String tag, String format, Object... args) {
        if (FLog.isLoggable(FLog.ERROR)) {
            Log.e(tag, format(format, args));
        }
    }

    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }
}
