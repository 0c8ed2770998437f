// Stand-in for the APM SDK's logger: writes to android.util.Log when debug is on.
package com.taobao.monitor.logger;

import android.util.Log;

public class Logger {

    private static volatile boolean debug;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
