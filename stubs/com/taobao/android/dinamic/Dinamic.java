// Stand-in for the Dinamic templating SDK (not served by any registry).
package com.taobao.android.dinamic;

import android.content.Context;

/** Entry of the template engine; templates are not rendered by this stand-in. */
public class Dinamic {
    private static volatile Context sContext;
    private static volatile boolean sDebug;

    public static void init(Context context, boolean debug) {
        sContext = context == null ? null : context.getApplicationContext();
        sDebug = debug;
    }
}
