// Stand-in for the APM SDK: times named start-up sub-tasks and writes each cost to android.util.Log.
package com.taobao.monitor.adapter;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TBAPMAdapterSubTaskManager {

    private static final Map<String, Long> STARTS = new ConcurrentHashMap<>();

    public static void onStartTask(String taskName) {
        if (taskName != null) {
            STARTS.put(taskName, SystemClock.uptimeMillis());
        }
    }

    public static void onEndTask(String taskName) {
        Long start = taskName == null ? null : STARTS.remove(taskName);
        if (start != null) {
            Log.i("APM", "task " + taskName + " took " + (SystemClock.uptimeMillis() - start) + " ms");
        }
    }
}
