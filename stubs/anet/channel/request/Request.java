// Stand-in of the network library's request as interceptors see it: URL, method, headers, body.
package anet.channel.request;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import anet.channel.util.HttpUrl;

public class Request {
    private final HttpUrl httpUrl;
    private final String method;
    private final Map<String, String> headers;
    private final byte[] body;
    private final String charset;
    private final int connectTimeout;
    private final int readTimeout;
    private final boolean redirectEnable;

    public Request(HttpUrl httpUrl, String method, Map<String, String> headers, byte[] body, String charset,
                   int connectTimeout, int readTimeout, boolean redirectEnable) {
        this.httpUrl = httpUrl;
        this.method = method;
        this.headers = Collections.unmodifiableMap(new HashMap<>(headers));
        this.body = body;
        this.charset = charset;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.redirectEnable = redirectEnable;
    }

    public URL getUrl() {
        return httpUrl.toURL();
    }

    public HttpUrl getHttpUrl() {
        return httpUrl;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBodyBytes() {
        return body;
    }

    public String getContentEncoding() {
        return charset;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isRedirectEnable() {
        return redirectEnable;
    }
}
