// Stand-in for the WindVane hybrid container SDK (not served by any registry).
package android.taobao.windvane;

import android.app.Application;
import android.content.Context;
import android.taobao.windvane.config.GlobalConfig;
import android.taobao.windvane.config.WVAppParams;

public class WindVaneSDK {
    public static void init(Context context, WVAppParams params) {
        GlobalConfig.context = (Application) context.getApplicationContext();
        GlobalConfig.params = params;
    }
}
