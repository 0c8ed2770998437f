package com.taobao.android.modular;

import android.util.Log;

/**
 * 日志收集类
 */
public class MLog {
    /**
     * Used until set is called, and shared by every caller.
     */
    private static final LogProvider DEFAULT_LOGGER = new DefaultLogger();

    /**
     * Volatile so a provider passed to set on one thread is seen by log calls on any other thread.
     */
    private static volatile LogProvider mLogger = DEFAULT_LOGGER;

    /**
     * set log provider
     *
     * @param loggerProvider a LogProvider instance
     */
    public static void set(LogProvider loggerProvider) {
        // Replaces the provider for every later call; passing null makes each later log call throw
        // NullPointerException.
        mLogger = loggerProvider;
    }

    /**
     * print error log
     *
     * @param tag log tag
     * @param msg log msg
     */
    public static void e(String tag, String msg) {
        mLogger.e(tag, msg);
    }

    /**
     * print error log
     *
     * @param tag log tag
     * @param msg log msg
     * @param tr caused throwable
     */
    public static void e(String tag, String msg, Throwable tr) {
        mLogger.e(tag, msg, tr);
    }

    /**
     * print warning log
     *
     * @param tag log tag
     * @param msg log msg
     * @param tr caused throwable
     */
    public static void w(String tag, String msg, Throwable tr) {
        mLogger.w(tag, msg, tr);
    }

    /**
     * print warning log
     *
     * @param tag log tag
     * @param msg log msg
     */
    public static void w(String tag, String msg) {
        mLogger.w(tag, msg);
    }

    /**
     * print debug message
     *
     * @param tag log tag
     * @param msg log msg
     */
    public static void d(String tag, String msg) {
        mLogger.d(tag, msg);
    }

    /**
     * Forwards each level straight to android.util.Log with the same tag, message and throwable.
     */
    private static final class DefaultLogger implements LogProvider {

        @Override
        public void e(String tag, String msg) {
            Log.e(tag, msg);
        }

        @Override
        public void e(String tag, String msg, Throwable tr) {
            Log.e(tag, msg, tr);
        }

        @Override
        public void w(String tag, String msg) {
            Log.w(tag, msg);
        }

        @Override
        public void w(String tag, String msg, Throwable tr) {
            Log.w(tag, msg, tr);
        }

        @Override
        public void d(String tag, String msg) {
            Log.d(tag, msg);
        }
    }
}
