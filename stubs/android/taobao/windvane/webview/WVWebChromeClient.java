// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.webview;

import android.webkit.WebChromeClient;

/** The container's chrome client (the system behaviour). */
public class WVWebChromeClient extends WebChromeClient {
}