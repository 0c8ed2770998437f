package com.taobao.message.kit.util;

import android.util.Log;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.LogProvider;

/**
 * SDK log: joins the given pieces into one line and hands it to the host's LogProvider
 * (android.util.Log when none is set). A call with a single argument logs it under the tag "MessageLog".
 */
public class MessageLog {

    private static final String DEFAULT_TAG = "MessageLog";

    public static void v(String tag, Object... msgs) {
        log(Log.VERBOSE, tag, msgs);
    }

    public static void d(String tag, Object... msgs) {
        log(Log.DEBUG, tag, msgs);
    }

    public static void i(String tag, Object... msgs) {
        log(Log.INFO, tag, msgs);
    }

    public static void w(String tag, Object... msgs) {
        log(Log.WARN, tag, msgs);
    }

    public static void e(String tag, Object... msgs) {
        log(Log.ERROR, tag, msgs);
    }

    private static void log(int level, String tag, Object... msgs) {
        if (msgs == null || msgs.length == 0) {
            msgs = new Object[]{tag};
            tag = DEFAULT_TAG;
        }
        StringBuilder sb = new StringBuilder();
        for (Object msg : msgs) {
            if (msg instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) msg));
            } else {
                sb.append(msg);
            }
        }
        LogProvider logProvider = ConfigManager.getInstance().getLogAdapter();
        if (logProvider != null) {
            logProvider.log(level, tag, sb.toString());
        } else {
            Log.println(level, String.valueOf(tag), sb.toString());
        }
    }
}
