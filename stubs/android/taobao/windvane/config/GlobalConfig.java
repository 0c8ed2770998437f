// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane.config;

import android.app.Application;

/** Process-wide settings of the container. */
public class GlobalConfig {
    public static Application context;
    public static String zType;
    public static WVAppParams params;
}
