// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.extra.jsbridge;

/** Sets up the extra JS APIs; this container has none beyond the app's plugins. */
public class TBJsApiManager {
    public static void initJsApi() {
    }
}
