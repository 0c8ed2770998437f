// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.util;

public class WVUrlUtil {
    /** "https://a/b" and "http://a/b" both give "//a/b". */
    public static String removeScheme(String url) {
        if (url == null) {
            return null;
        }
        int i = url.indexOf("//");
        int colon = url.indexOf(':');
        return colon >= 0 && i == colon + 1 ? url.substring(i) : url;
    }
}
