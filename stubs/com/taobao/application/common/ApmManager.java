// Stand-in for the APM SDK: keeps the registered listeners, the top activity and the app state, and
// passes on the events that SimpleApmInitiator's activity tracking reports; nothing is uploaded.
package com.taobao.application.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApmManager {

    private static final List<Apm.OnAppLaunchListener> LAUNCH_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<Apm.OnPageListener> PAGE_LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<IApmEventListener> EVENT_LISTENERS = new CopyOnWriteArrayList<>();
    private static final Map<String, Object> STATE = new ConcurrentHashMap<>();
    private static volatile WeakReference<Activity> topActivity = new WeakReference<>(null);

    private static final IAppPreferences PREFERENCES = new IAppPreferences() {
        @Override
        public boolean getBoolean(String key, boolean defaultValue) {
            Object value = key == null ? null : STATE.get(key);
            return value instanceof Boolean ? (Boolean) value : defaultValue;
        }

        @Override
        public String getString(String key, String defaultValue) {
            Object value = key == null ? null : STATE.get(key);
            return value instanceof String ? (String) value : defaultValue;
        }
    };

    public static void addAppLaunchListener(Apm.OnAppLaunchListener listener) {
        if (listener != null) {
            LAUNCH_LISTENERS.add(listener);
        }
    }

    public static void addPageListener(Apm.OnPageListener listener) {
        if (listener != null) {
            PAGE_LISTENERS.add(listener);
        }
    }

    public static void addApmEventListener(IApmEventListener listener) {
        if (listener != null) {
            EVENT_LISTENERS.add(listener);
        }
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static IAppPreferences getAppPreferences() {
        return PREFERENCES;
    }

    // Fed by the stand-in's activity tracking (com.taobao.monitor.adapter.SimpleApmInitiator).

    public static void setTopActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public static void putState(String key, Object value) {
        STATE.put(key, value);
    }

    public static void notifyLaunch(int type, int event) {
        for (Apm.OnAppLaunchListener l : LAUNCH_LISTENERS) {
            l.onLaunchChanged(type, event);
        }
    }

    public static void notifyPage(String pageName, int event, long time) {
        for (Apm.OnPageListener l : PAGE_LISTENERS) {
            l.onPageChanged(pageName, event, time);
        }
    }

    public static void notifyEvent(int event) {
        for (IApmEventListener l : EVENT_LISTENERS) {
            l.onEvent(event);
        }
    }
}
