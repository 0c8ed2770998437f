// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.packageapp;

/** Holds the offline package settings. */
public class WVPackageAppService {
    static volatile WVPackageAppConfig sConfig;

    public static void registerWvPackageAppConfig(WVPackageAppConfig config) {
        sConfig = config;
    }
}
