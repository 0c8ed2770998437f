// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.service;

import android.taobao.windvane.webview.IWVWebView;

/** Container events (such as a resource request, id 1008); nothing listens here, so none is handled. */
public class WVEventService {
    private static final WVEventService sInstance = new WVEventService();

    public static WVEventService getInstance() {
        return sInstance;
    }

    public WVEventResult onEvent(int id, IWVWebView webView, String url, Object... objects) {
        return new WVEventResult(false);
    }
}
