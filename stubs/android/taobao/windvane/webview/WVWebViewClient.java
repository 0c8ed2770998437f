// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The container's client: loads http(s) in the view, hands other schemes to the system, sets up the bridge. */
public class WVWebViewClient extends WebViewClient {
    /** Defines window.WindVane.call(...) and the callbacks that WVCallBackContext answers through. */
    static final String BRIDGE_JS = "(function(){if(window.WindVane&&window.WindVane.__wv)return;"
            + "var cbs={},seq=0;"
            + "window.WindVane={__wv:1,"
            + "call:function(o,m,p,s,f){var k=String(++seq);cbs[k]={s:s,f:f};"
            + "window." + WVWebView.BRIDGE_NAME + ".call(o,m,typeof p==='string'?p:JSON.stringify(p||{}),k);},"
            + "onSuccess:function(k,r,keep){var c=cbs[k];if(!c)return;if(!keep)delete cbs[k];if(c.s)c.s(r);},"
            + "onFailure:function(k,r){var c=cbs[k];delete cbs[k];if(c&&c.f)c.f(r);}};"
            + "document.dispatchEvent(new Event('WindVaneReady'));})();";

    protected Context mContext;

    public WVWebViewClient(Context context) {
        mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null) {
            return false;
        }
        String lower = url.toLowerCase();
        if (lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("about:")
                || lower.startsWith("javascript:")) {
            return false;
        }
        try {
            Intent intent = new Intent(lower.startsWith("mailto:") ? Intent.ACTION_SENDTO
                    : lower.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, Uri.parse(url));
            if (!(mContext instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof WVWebView) {
            view.evaluateJavascript(BRIDGE_JS, null);
        }
    }
}