// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.urlintercept;

/** Holds the URL interceptor. */
public class WVURLInterceptService {
    static volatile WVURLIntercepterDefault sIntercepter;

    public static void registerWVURLIntercepter(WVURLIntercepterDefault intercepter) {
        sIntercepter = intercepter;
    }
}
