// Stand-in of the network library's URL holder.
package anet.channel.util;

import java.net.MalformedURLException;
import java.net.URL;

public class HttpUrl {
    private final URL url;
    private final String urlString;

    private HttpUrl(URL url, String urlString) {
        this.url = url;
        this.urlString = urlString;
    }

    public static HttpUrl parse(String urlString) {
        try {
            return new HttpUrl(new URL(urlString), urlString);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String path() {
        return url.getPath();
    }

    public String urlString() {
        return urlString;
    }

    public URL toURL() {
        return url;
    }

    @Override
    public String toString() {
        return urlString;
    }
}
