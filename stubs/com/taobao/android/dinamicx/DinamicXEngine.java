// Stand-in for the DinamicX templating SDK (not served by any registry).
package com.taobao.android.dinamicx;

import android.content.Context;

/** Entry of the DinamicX engine; templates are not rendered by this stand-in. */
public class DinamicXEngine {
    private static volatile Context sContext;
    private static volatile DXGlobalInitConfig sConfig;

    public static void initialize(Context context, DXGlobalInitConfig config) {
        sContext = context == null ? null : context.getApplicationContext();
        sConfig = config;
    }
}
