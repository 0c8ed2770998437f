// Stand-in for the app-monitor SDK: keeps the registered monitor points and writes every alarm, stat
// and counter to android.util.Log; no network.
package com.alibaba.mtl.appmonitor;

import android.util.Log;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppMonitor {

    private static final String TAG = "AppMonitor";

    private static final Map<String, Object[]> REGISTERED = new ConcurrentHashMap<>();
    private static volatile int sampling = 10000;

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions) {
        register(module, monitorPoint, measures, dimensions, false);
    }

    public static void register(String module, String monitorPoint, MeasureSet measures, DimensionSet dimensions,
            boolean isCommitDetail) {
        REGISTERED.put(module + "/" + monitorPoint, new Object[]{measures, dimensions});
        Log.d(TAG, "register " + module + "/" + monitorPoint + " dimensions=" + dimensions + " measures=" + measures);
    }

    public static void setSampling(int sample) {
        sampling = sample;
        Log.d(TAG, "setSampling " + sample);
    }

    public static class Alarm {
        public static void commitSuccess(String module, String monitorPoint) {
            commitSuccess(module, monitorPoint, null);
        }

        public static void commitSuccess(String module, String monitorPoint, String arg) {
            Log.i(TAG, "alarm success " + module + "/" + monitorPoint + " arg=" + arg);
        }

        public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
            commitFail(module, monitorPoint, null, errorCode, errorMsg);
        }

        public static void commitFail(String module, String monitorPoint, String arg, String errorCode, String errorMsg) {
            Log.w(TAG, "alarm fail " + module + "/" + monitorPoint + " arg=" + arg + " code=" + errorCode + " msg=" + errorMsg);
        }
    }

    public static class Stat {
        public static void commit(String module, String monitorPoint, DimensionValueSet dimensions, MeasureValueSet measures) {
            if (!REGISTERED.containsKey(module + "/" + monitorPoint)) {
                Log.w(TAG, "stat for unregistered point " + module + "/" + monitorPoint);
            }
            Log.i(TAG, "stat " + module + "/" + monitorPoint + " " + dimensions + " " + measures);
        }
    }

    public static class Counter {
        public static void commit(String module, String monitorPoint, double value) {
            commit(module, monitorPoint, null, value);
        }

        public static void commit(String module, String monitorPoint, String arg, double value) {
            Log.i(TAG, "counter " + module + "/" + monitorPoint + " arg=" + arg + " value=" + value);
        }
    }
}
