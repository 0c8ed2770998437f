// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.webview;

import android.taobao.windvane.extra.WVSchemeProcessor;

/** Holds the interceptor that rewrites URL schemes. */
public class WVSchemeInterceptService {
    static volatile WVSchemeProcessor sIntercepter;

    public static void registerWVURLintercepter(WVSchemeProcessor intercepter) {
        sIntercepter = intercepter;
    }
}
