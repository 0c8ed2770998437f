// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.config;

/** The locale that pages are told about. */
public class WVLocaleConfig {
    private static final WVLocaleConfig sInstance = new WVLocaleConfig();
    private volatile String mLocale;

    public static WVLocaleConfig getInstance() {
        return sInstance;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }
}
