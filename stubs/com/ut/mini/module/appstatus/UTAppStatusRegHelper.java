// Stand-in for the UT analytics SDK: keeps the registered app-status callbacks and feeds them the
// activity lifecycle; started activities are counted to tell foreground/background switches.
package com.ut.mini.module.appstatus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UTAppStatusRegHelper {

    private static final List<UTAppStatusCallbacks> CALLBACKS = new CopyOnWriteArrayList<>();
    private static final Dispatcher DISPATCHER = new Dispatcher();

    public static void registerAppStatusCallbacks(UTAppStatusCallbacks callbacks) {
        if (callbacks != null && !CALLBACKS.contains(callbacks)) {
            CALLBACKS.add(callbacks);
        }
    }

    public static void unRegisterAppStatusCallbacks(UTAppStatusCallbacks callbacks) {
        CALLBACKS.remove(callbacks);
    }

    /** The lifecycle listener that UTAnalytics.setAppApplicationInstance registers on the Application. */
    public static Application.ActivityLifecycleCallbacks dispatcher() {
        return DISPATCHER;
    }

    private static final class Dispatcher implements Application.ActivityLifecycleCallbacks {
        private int started;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            for (UTAppStatusCallbacks c : CALLBACKS) {
                c.onActivityCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                for (UTAppStatusCallbacks c : CALLBACKS) {
                    c.onSwitchForeground();
                }
            }
            for (UTAppStatusCallbacks c : CALLBACKS) {
                c.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            for (UTAppStatusCallbacks c : CALLBACKS) {
                c.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (UTAppStatusCallbacks c : CALLBACKS) {
                c.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            for (UTAppStatusCallbacks c : CALLBACKS) {
                c.onActivityStopped(activity);
            }
            if (started > 0 && --started == 0) {
                for (UTAppStatusCallbacks c : CALLBACKS) {
                    c.onSwitchBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (UTAppStatusCallbacks c : CALLBACKS) {
                c.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            for (UTAppStatusCallbacks c : CALLBACKS) {
                c.onActivityDestroyed(activity);
            }
        }
    }
}
