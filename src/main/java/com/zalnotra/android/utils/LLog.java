/*
 * Logging front end that passes every call through two static switches. When the enable flag is
 * false nothing is logged. Otherwise messages go to TLog once setTlogInited(true) has been called,
 * and to android.util.Log before that, so that flag should be set only after TLog is ready. The
 * wtf variants skip TLog and always use android.util.Log. Both flags are plain static fields set
 * from outside, for example by LLogSwitch for the enable flag.
 */
package com.zalnotra.android.utils;

import android.util.Log;

import com.taobao.tao.log.TLog;

/**
 * Android.util.Log wrapper
 */
public class LLog {
    /**
     * Starts true, so logging stays on until setEnable(false) is called.
     */
    private static boolean sEnable = true;
    /**
     * Starts false, so early messages go to android.util.Log.
     */
    private static boolean sTlogInited = false;

    public static boolean isLoggable() {
        return sEnable;
    }

    public static boolean isTlogInited() {
        return sTlogInited;
    }

    public static void setEnable(boolean enable) {
        sEnable = enable;
    }

    public static void setTlogInited(boolean inited) {
        sTlogInited = inited;
    }

    public static void v(String tag, String content) {
        if (isLoggable()) {
            if (isTlogInited()) {
                TLog.logv(tag, content);
            } else {
                Log.v(tag, content);
            }
        }
    }

    public static void v(String tag, String content, Throwable tr) {
        if (isLoggable()) {
            if (isTlogInited()) {
                // The TLog path joins the message and stack trace into one string, so content
                // "load failed" becomes "load failed:" followed by the trace text.
                TLog.logv(tag, String.format("%s:%s", content, Log.getStackTraceString(tr)));
            } else {
                Log.v(tag, content, tr);
            }
        }
    }

    public static void d(String tag, String content) {
        if (isLoggable()) {
            if (isTlogInited()) {
                TLog.logd(tag, content);
            } else {
                Log.d(tag, content);
            }
        }
    }

    public static void d(String tag, String content, Throwable tr) {
        if (isLoggable()) {
            if (isTlogInited()) {
                TLog.logd(tag, String.format("%s:%s", content, Log.getStackTraceString(tr)));
            } else {
                Log.d(tag, content, tr);
            }
        }
    }

    public static void i(String tag, String content) {
        if (isLoggable()) {
            if (isTlogInited()) {
                TLog.logi(tag, content);
            } else {
                Log.i(tag, content);
            }
        }
    }

    public static void i(String tag, String content, Throwable tr) {
        if (isLoggable()) {
            if (isTlogInited()) {
                TLog.logi(tag, String.format("%s:%s", content, Log.getStackTraceString(tr)));
            } else {
                Log.i(tag, content, tr);
            }
        }
    }

    public static void w(String tag, String content) {
        if (isLoggable()) {
            if (isTlogInited()) {
                TLog.logw(tag, content);
            } else {
                Log.w(tag, content);
            }
        }
    }

    public static void w(String tag, String content, Throwable tr) {
        if (isLoggable()) {
            if (isTlogInited()) {
                // Unlike v, d and i, the warning and error variants hand the Throwable to TLog
                // directly instead of formatting it into the text.
                TLog.logw(tag, content, tr);
            } else {
                Log.w(tag, content, tr);
            }
        }
    }

    public static void w(String tag, Throwable tr) {
        if (isLoggable()) {
            if (isTlogInited()) {
                // An empty message is passed, so only the Throwable is recorded.
                TLog.logw(tag, "", tr);
            } else {
                Log.w(tag, tr);
            }
        }
    }

    public static void e(String tag, String content) {
        if (isLoggable()) {
            if (isTlogInited()) {
                TLog.loge(tag, content);
            } else {
                Log.e(tag, content);
            }
        }
    }

    public static void e(String tag, String content, Throwable tr) {
        if (isLoggable()) {
            if (isTlogInited()) {
                TLog.loge(tag, content, tr);
            } else {
                Log.e(tag, content, tr);
            }
        }
    }

    public static void wtf(String tag, String content) {
        if (isLoggable()) {
            // wtf checks only the enable flag and never routes to TLog, even after TLog is
            // initialized.
            Log.wtf(tag, content);
        }
    }

    public static void wtf(String tag, Throwable tr) {
        if (isLoggable()) {
            Log.wtf(tag, tr);
        }
    }

    public static void wtf(String tag, String content, Throwable tr) {
        if (isLoggable()) {
            Log.wtf(tag, content, tr);
        }
    }
}
