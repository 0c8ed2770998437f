// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.util;

import android.util.Log;

/** The container's log (android.util.Log). */
public class TaoLog {
    public static boolean getLogStatus() {
        return Log.isLoggable("WindVane", Log.DEBUG);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
