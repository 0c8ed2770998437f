// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.file;

/** The FileProvider authority that files are shared through. */
public class WVFileUtils {
    private static volatile String sAuthority;

    public static void setAuthority(String authority) {
        sAuthority = authority;
    }
}
