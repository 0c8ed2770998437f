/*
 * Collects key-value arguments through chained calls and reports a success or failure alarm to the
 * app monitor. Each subclass supplies the module and the monitor point.
 */
package com.global.seller.center.filebroker.monitor;

import com.alibaba.appmonitor.delegate.AppMonitorDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * App Alarm Monitor 封装基类
 */

public abstract class AbsAlarmMonitor {
    protected static final String KEY_TIME = "time";
    protected final Map<String, String> mArgMap = new HashMap<>();

    public void commitSuccess() {
        AppMonitorDelegate.Alarm.commitSuccess(getModule(), getMonitorPoint(), buildArgs());
    }

    @SuppressWarnings("unused")
    public void commitFail(String message) {
        // Uses "-1" as the failure code when the caller gives none.
        commitFail("-1", message);
    }

    public void commitFail(String code, String message) {
        AppMonitorDelegate.Alarm.commitFail(getModule(), getMonitorPoint(), buildArgs(), code, message);
    }

    /**
     * Joins the arguments as key:value pairs separated by semicolons, so time=120 and bizCode=a
     * give "time:120;bizCode:a" in HashMap iteration order; returns null when no argument is set.
     */
    protected String buildArgs() {
        if (mArgMap.isEmpty()) {
            return null;
        }

        final StringBuilder builder = new StringBuilder();

        synchronized (mArgMap) {
            for (Map.Entry<String, String> entry : mArgMap.entrySet()) {
                final String key = entry.getKey();
                final String value = entry.getValue();
                builder.append(key).append(":").append(value).append(";");
            }
        }

        // Drops the trailing semicolon left by the last pair.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    public AbsAlarmMonitor time(long time) {
        mArgMap.put(KEY_TIME, String.valueOf(time));
        return this;
    }

    public AbsAlarmMonitor args(String key, Object value) {
        // Null keys or values are ignored; values are stored through String.valueOf, and a later
        // call with the same key overwrites the earlier value.
        if (key != null && value != null) {
            synchronized (mArgMap) {
                mArgMap.put(key, String.valueOf(value));
            }
        }

        return this;
    }

    public AbsAlarmMonitor args(Map<String, String> args) {
        if (args != null && !args.isEmpty()) {
            synchronized (mArgMap) {
                mArgMap.putAll(args);
            }
        }

        return this;
    }

    protected abstract String getModule();

    protected abstract String getMonitorPoint();
}
