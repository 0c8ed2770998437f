// Stand-in of the network library's request: URL, method, headers, body, timeouts, retries, redirects.
package anetwork.channel.entity;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import anetwork.channel.Request;

public class RequestImpl implements Request {
    private final String url;
    private String method = "GET";
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String contentType;
    private byte[] body;
    private int retryTime;
    private boolean followRedirects = true;
    private int readTimeout = 15000;
    private int connectTimeout = 15000;

    public RequestImpl(URL url) {
        this.url = url.toString();
    }

    public RequestImpl(String url) {
        this.url = url;
    }

    public String getUrlString() {
        return url;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }

    @Override
    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void setBody(String contentType, byte[] body) {
        this.contentType = contentType;
        this.body = body;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getBody() {
        return body;
    }

    @Override
    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public int getRetryTime() {
        return retryTime;
    }

    @Override
    public void setFollowRedirects(boolean follow) {
        this.followRedirects = follow;
    }

    public boolean getFollowRedirects() {
        return followRedirects;
    }

    @Override
    public void setReadTimeout(int millis) {
        this.readTimeout = millis;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    @Override
    public void setConnectTimeout(int millis) {
        this.connectTimeout = millis;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }
}
