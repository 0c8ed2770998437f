// Stand-in for the APM SDK start-up: follows the activity lifecycle to keep the top activity and the
// background state in ApmManager and to report launch, page and background/foreground events to its
// listeners (times are taken when the first frame is posted); no performance data is uploaded.
package com.taobao.monitor.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.taobao.application.common.ApmManager;
import com.taobao.monitor.impl.data.GlobalStats;
import com.taobao.monitor.procedure.ProcedureImpl;
import com.taobao.monitor.procedure.ProcedureManagerProxy;

import java.util.HashMap;

public class SimpleApmInitiator {

    private static final int COLD_LAUNCH = 0;
    private static final int HOT_LAUNCH = 1;
    private static boolean initialized;

    private int startedCount;
    private int launchType = COLD_LAUNCH;
    private boolean launching = true;

    public void init(Application application, HashMap<String, Object> params) {
        synchronized (SimpleApmInitiator.class) {
            if (initialized || application == null) {
                return;
            }
            initialized = true;
        }
        SharedPreferences sp = application.getSharedPreferences("apm_state", Context.MODE_PRIVATE);
        boolean firstLaunch = !sp.getBoolean("launched", false);
        sp.edit().putBoolean("launched", true).apply();
        GlobalStats.isFirstInstall = firstLaunch;
        ApmManager.putState("isFirstLaunch", firstLaunch);
        ApmManager.putState("isFullNewInstall", firstLaunch);
        ApmManager.putState("mobileModel", Build.MODEL);
        ApmManager.putState("isInBackground", false);
        ApmManager.putState("isFullInBackground", false);
        ProcedureManagerProxy.PROXY.setLauncherProcedure(new ProcedureImpl("launcher"));
        Log.i("APM", "init " + params);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ApmManager.setTopActivity(activity);
                ApmManager.notifyPage(activity.getClass().getName(), 0, SystemClock.uptimeMillis());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedCount++ == 0 && !launching) {
                    launching = true;
                    launchType = HOT_LAUNCH;
                    ApmManager.putState("isInBackground", false);
                    ApmManager.putState("isFullInBackground", false);
                    ApmManager.notifyEvent(2);
                }
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                ApmManager.setTopActivity(activity);
                final String name = activity.getClass().getName();
                View decor = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
                Runnable drawn = new Runnable() {
                    @Override
                    public void run() {
                        onFirstFrame(name);
                    }
                };
                if (decor != null) {
                    decor.post(drawn);
                } else {
                    drawn.run();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (startedCount > 0 && --startedCount == 0) {
                    ApmManager.putState("isInBackground", true);
                    ApmManager.notifyEvent(1);
                    ApmManager.putState("isFullInBackground", true);
                    ApmManager.notifyEvent(50);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (ApmManager.getTopActivity() == activity) {
                    ApmManager.setTopActivity(null);
                }
            }
        });
    }

    private void onFirstFrame(String pageName) {
        long now = SystemClock.uptimeMillis();
        ApmManager.notifyPage(pageName, 1, now);
        ApmManager.notifyPage(pageName, 2, now);
        ApmManager.notifyPage(pageName, 3, now);
        if (launching) {
            launching = false;
            ApmManager.notifyLaunch(launchType, 0);
            ApmManager.notifyLaunch(launchType, 1);
            ApmManager.notifyLaunch(launchType, 2);
            ApmManager.notifyLaunch(launchType, 4);
            if (ProcedureManagerProxy.PROXY.getLauncherProcedure() instanceof ProcedureImpl) {
                ((ProcedureImpl) ProcedureManagerProxy.PROXY.getLauncherProcedure()).end();
            }
        }
    }
}
