// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.extra.uc;

/** Tells which web engine pages run on. */
public class WVUCWebView {
    public static final int FROM_SYSTEM = 0;

    /** Always the system WebView here. */
    public static int getFromType() {
        return FROM_SYSTEM;
    }
}
