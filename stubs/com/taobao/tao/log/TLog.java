// Stand-in for the TLog remote-logging SDK: writes each line to android.util.Log; nothing is stored or uploaded.
package com.taobao.tao.log;

import android.util.Log;

public class TLog {

    public static void logv(String tag, String content) {
        Log.v(tag, String.valueOf(content));
    }

    public static void logd(String tag, String content) {
        Log.d(tag, String.valueOf(content));
    }

    public static void logi(String tag, String content) {
        Log.i(tag, String.valueOf(content));
    }

    public static void logw(String tag, String content) {
        Log.w(tag, String.valueOf(content));
    }

    public static void logw(String tag, String content, Throwable tr) {
        Log.w(tag, String.valueOf(content), tr);
    }

    public static void loge(String tag, String content) {
        Log.e(tag, String.valueOf(content));
    }

    public static void loge(String tag, String content, Throwable tr) {
        Log.e(tag, String.valueOf(content), tr);
    }
}
