// Stand-in for the ACCS push channel's logger: writes to android.util.Log.
package com.taobao.accs.utl;

import android.util.Log;

public class ALog {

    private static volatile boolean useTlog = true;

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
