// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.jsbridge.api;

/** Sets up the container's built-in JS APIs; this container has none beyond the app's plugins. */
public class WVAPI {
    public static void setup() {
    }
}
