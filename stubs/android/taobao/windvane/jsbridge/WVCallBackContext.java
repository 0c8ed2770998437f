// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.webview.IWVWebView;

import org.json.JSONObject;

/**
 * Sends the answer of one bridge call back to the page's success or failure function (as a string
 * argument). Only the first answer goes through, except for successAndKeepAlive.
 */
public class WVCallBackContext {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private final IWVWebView mWebView;
    private final String mToken;
    private boolean mFinished;

    public WVCallBackContext(IWVWebView webView, String token) {
        mWebView = webView;
        mToken = token;
    }


    public void success() {
        success(new WVResult());
    }

    public void success(WVResult result) {
        result.setDefaultResult(WVResult.SUCCESS);
        send("onSuccess", result.toJsonString(), false);
    }

    public void success(String result) {
        send("onSuccess", result, false);
    }

    public void successAndKeepAlive(String result) {
        send("onSuccess", result, true);
    }

    public void error() {
        error(new WVResult(WVResult.FAIL));
    }

    public void error(WVResult result) {
        result.setDefaultResult(WVResult.FAIL);
        send("onFailure", result.toJsonString(), false);
    }

    public void error(String result) {
        send("onFailure", result, false);
    }

    private synchronized void send(String function, String result, boolean keepAlive) {
        if (mFinished || mWebView == null || mToken == null) {
            return;
        }
        if (!keepAlive) {
            mFinished = true;
        }
        final String script = "window.WindVane&&window.WindVane." + function + "(" + JSONObject.quote(mToken) + ","
                + JSONObject.quote(result == null ? "" : result) + (keepAlive ? ",true" : "") + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mWebView.evaluateJavascript(script, null);
        } else {
            sMainHandler.post(() -> mWebView.evaluateJavascript(script, null));
        }
    }
}
