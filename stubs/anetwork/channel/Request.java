// Stand-in of the network library's request interface (what the app and the mtop stand-in set on it).
package anetwork.channel;

public interface Request {
    void setMethod(String method);

    void addHeader(String key, String value);

    void setBody(String contentType, byte[] body);

    void setRetryTime(int retryTime);

    void setFollowRedirects(boolean follow);

    void setReadTimeout(int millis);

    void setConnectTimeout(int millis);
}
