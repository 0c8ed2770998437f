// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.WVWebView;

/** Routes a bridge call from a page to the plugin registered under its name. */
public class WVJsBridge {
    private static final WVJsBridge sInstance = new WVJsBridge();
    private volatile boolean mEnabled = true;

    public static WVJsBridge getInstance() {
        return sInstance;
    }

    /** While disabled, pages get HY_NO_PERMISSION for every call. */
    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void callMethod(WVWebView webView, String pluginName, String action, String params, String token) {
        WVCallBackContext callback = new WVCallBackContext(webView, token);
        if (!mEnabled) {
            callback.error(new WVResult(WVResult.NO_PERMISSION));
            return;
        }
        WVApiPlugin plugin = webView.getPlugin(pluginName);
        if (plugin == null) {
            callback.error(new WVResult(WVResult.NO_METHOD));
            return;
        }
        try {
            if (!plugin.execute(action, params, callback)) {
                callback.error(new WVResult(WVResult.NO_METHOD));
            }
        } catch (RuntimeException e) {
            WVResult result = new WVResult(WVResult.FAIL);
            result.addData("msg", String.valueOf(e.getMessage()));
            callback.error(result);
        }
    }
}
