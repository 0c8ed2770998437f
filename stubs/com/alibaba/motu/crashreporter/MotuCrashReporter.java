// Stand-in for the crash-reporting SDK: logs uncaught exceptions to android.util.Log and hands them
// on to the handler that was there before; nothing is uploaded.
package com.alibaba.motu.crashreporter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public class MotuCrashReporter {

    private static final String TAG = "CrashReporter";
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private boolean enabled;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized boolean enable(Context context, String appId, String appKey, String appVersion,
            String channel, String userNick, ReporterConfigure configure) {
        if (enabled) {
            return true;
        }
        enabled = true;
        final boolean allThreads = configure != null && configure.isEnableDumpAllThread();
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e(TAG, "crash in thread " + thread.getName(), throwable);
                if (allThreads) {
                    for (java.util.Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
                        Log.e(TAG, "thread " + e.getKey().getName() + ": " + java.util.Arrays.toString(e.getValue()));
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
        Log.i(TAG, "enable appId=" + appId + " version=" + appVersion);
        return true;
    }

    public void registerLifeCallbacks(Application application) {
        Log.i(TAG, "registerLifeCallbacks");
    }
}
