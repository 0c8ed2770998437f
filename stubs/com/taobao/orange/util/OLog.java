// Stand-in for the Orange remote-config SDK's logger: writes to android.util.Log.
package com.taobao.orange.util;

import android.util.Log;

public class OLog {

    public static void e(String tag, String msg, Throwable... t) {
        if (t != null && t.length > 0 && t[0] != null) {
            Log.e(tag, msg, t[0]);
        } else {
            Log.e(tag, msg);
        }
    }
}
