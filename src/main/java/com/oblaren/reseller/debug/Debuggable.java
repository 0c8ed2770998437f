package com.oblaren.reseller.debug;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Tells whether this build is debuggable. init reads the application's debuggable flag once at
 * startup; isDebug is false until then.
 */
public class Debuggable {

    private static boolean sDebug;

    private Debuggable() {
    }

    public static void init(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        sDebug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
