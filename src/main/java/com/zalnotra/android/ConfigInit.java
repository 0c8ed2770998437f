/*
 * Writes release build metadata into Config's static fields, and logs the debug flag and version
 * name on request.
 */
package com.zalnotra.android;

import android.util.Log;

import com.zalnotra.core.Config;

public final class ConfigInit {

    /**
     * Run this before ConfigEnv is loaded, because ConfigEnv.TTID reads VERSION_NAME and
     * CHANNEL_MIDDLE_NAME only once.
     */
    public static void init(){
        Config.DEBUG = false;
        Config.APPLICATION_ID = "com.oblaren.reseller";
        Config.BUILD_TYPE = "release";
        Config.VERSION_CODE = 48;
        Config.VERSION_NAME = "1.11.4";
        Config.CHANNEL_MIDDLE_NAME = "@mybiz_android_";
        Config.WEEX_UA = "DZ";
    }

    public static final void inject(){
        System.out.println("lazadainit"+Config.DEBUG);
        Log.i("lazadainit", "inject class " + Config.DEBUG + " " + Config.VERSION_NAME);
    }
}
