// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;

/** A native API that pages reach by the name it is registered under (see WVPluginManager). */
public abstract class WVApiPlugin {
    protected Context mContext;
    protected IWVWebView mWebView;

    public void initialize(Context context, IWVWebView webView) {
        mContext = context;
        mWebView = webView;
    }

    /** Runs one bridge call; answers false when the action is unknown to this plugin. */
    public abstract boolean execute(String action, String params, WVCallBackContext callbackContext);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy() {
    }
}
