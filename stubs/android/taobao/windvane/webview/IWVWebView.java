// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.webview;

import android.content.Context;
import android.webkit.ValueCallback;

/** A web view that hosts the JS bridge. */
public interface IWVWebView {
    Context getContext();

    String getUrl();

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);
}