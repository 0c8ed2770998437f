// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.webview;

import java.io.InputStream;
import java.util.Map;

/** A response that the container serves for a page resource instead of the network. */
public class WVWrapWebResourceResponse {
    public String mMimeType;
    public String mEncoding;
    public InputStream mInputStream;
    public Map<String, String> mHeaders;

    public WVWrapWebResourceResponse(String mimeType, String encoding, InputStream inputStream, Map<String, String> headers) {
        mMimeType = mimeType;
        mEncoding = encoding;
        mInputStream = inputStream;
        mHeaders = headers;
    }
}