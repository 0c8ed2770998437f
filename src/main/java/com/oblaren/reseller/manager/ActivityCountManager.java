/*
 * Tracks the app's live activities so that all of them, minus chosen exceptions, can be finished
 * at once. init registers a Lifecycle callback on the Application, and that callback feeds each
 * created activity to addActivity and each destroyed one to removeActivity. Activities are held
 * through weak references in a static list, while a per-class strong list applies only when
 * getMaxInstanceCount gives a finite cap. Activities created before init is called are never
 * recorded.
 */
package com.oblaren.reseller.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.oblaren.reseller.middleware.ut.UTTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCountManager {
    /**
     * Static, so registration happens at most once per process even if init is called again.
     */
    private static boolean sIsInit = false;
    private HashMap<String, ArrayList<Activity>> mCacheInstance = new HashMap<>();
    private static ActivityCountManager sInstance = new ActivityCountManager();
    private static List<WeakReference<Activity>> sActivityList = new ArrayList<>();

    public static ActivityCountManager getInstance() {
        return sInstance;
    }
    public void finishAll(Activity... excludeActivities) {
        // Iterates over a copy because the loop removes entries from sActivityList as it goes.
        List<WeakReference<Activity>> copyLists = new ArrayList<WeakReference<Activity>>(sActivityList);
        for (int i = 0; i < copyLists.size(); i++) {
            WeakReference<Activity> activityWeakReference = copyLists.get(i);
            if (activityWeakReference != null) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    // Exclusion is by object identity, so only the exact instances passed in
                    // survive.
                    if (!isContain(activity, excludeActivities)) {
                        sActivityList.remove(activityWeakReference);
                        // The entry is already gone, so the removeActivity call that follows on
                        // destroy finds nothing left to remove.
                        activityWeakReference.get().finish();
                    }
                }
            }
        }
    }
    private boolean isContain(Activity activity, Activity[] excludeActivities) {
        // With no exclusions given, every tracked activity is finished.
        if (excludeActivities == null || excludeActivities.length == 0) {
            return false;
        }
        for (Activity item : excludeActivities) {
            if (activity == item) {
                return true;
            }
        }
        return false;
    }
    public void init(Application application){
        if(sIsInit == false){
            application.registerActivityLifecycleCallbacks(new Lifecycle(this));
            sIsInit = true;
        }
    }
    /**
     * With a cap of 2 and instances [A, B] of one class, adding C gives [A, B, C]. Size 3 is over
     * 2, so A is finished unless it is already finishing, and is dropped, leaving [B, C].
     */
    private void addActivity(Activity activity){
        int maxCount = getMaxInstanceCount(activity);
        if (maxCount != Integer.MAX_VALUE) {
            String className = activity.getClass().getName();
            ArrayList<Activity> instances = mCacheInstance.get(className);
            if(instances == null){
                instances = new ArrayList<>();
            }
            mCacheInstance.put(className, instances);
            instances.add(activity);
            while (instances.size() > maxCount) {
                if (!instances.get(0).isFinishing()) {
                    instances.get(0).finish();
                }
                // The oldest entry is dropped whether or not it was already finishing.
                instances.remove(0);
            }
        }
        // Every activity joins the weak list, whatever its cap.
        sActivityList.add(new WeakReference<Activity>(activity));
    }
    private void removeActivity(Activity activity){
        if (getMaxInstanceCount(activity) != Integer.MAX_VALUE) {
            String className = activity.getClass().getName();
            ArrayList<Activity> instances = mCacheInstance.get(className);
            if(instances != null){
                instances.remove(activity);
            }
        }
        // Matches by identity, and entries whose referent has been collected are left in place.
        // finishAll skips them because get() returns null.
        for(int i = 0; i<sActivityList.size(); i++){
            WeakReference<Activity> act = sActivityList.get(i);
            if(act != null && act.get() != null && act.get() == activity){
                sActivityList.remove(act);
            }
        }
    }

    /**
     * Integer.MAX_VALUE means no cap, and both addActivity and removeActivity then skip
     * mCacheInstance entirely.
     */
    private int getMaxInstanceCount(Activity activity) {
        return Integer.MAX_VALUE;
    }

    public static class Lifecycle extends BaseActivityLifecycleCallbacks {

        private ActivityCountManager mActivityCountManager;
        private int count = 0;

        public Lifecycle(ActivityCountManager activityCountManager) {
            mActivityCountManager = activityCountManager;
        }

        @Override
        public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
            // Each callback catches its own exceptions so bookkeeping cannot break the activity
            // lifecycle. The exception message, which may be null, is reported as a custom monitor
            // event instead.
            try {
                super.onActivityCreated(activity, savedInstanceState);
                mActivityCountManager.addActivity(activity);
            } catch (Exception e) {
                Map<String, String> args = new HashMap<>();
                args.put("errorMsg", e.getMessage());
                UTTracker.trackCustomEvent("ResellerMonitor", 19999,
                        "exception_error", "onActivityCreated", "false", args);
            }
        }


        @Override
        public void onActivityStarted(Activity activity) {
            try {
                super.onActivityStarted(activity);
            } catch (Exception e) {
                Map<String, String> args = new HashMap<>();
                args.put("errorMsg", e.getMessage());
                UTTracker.trackCustomEvent("ResellerMonitor", 19999,
                        "exception_error", "onActivityStarted", "false", args);
            }
        }
        @Override
        public void onActivityStopped(Activity activity) {
            try {
                super.onActivityStopped(activity);
                count--;
            } catch (Exception e) {
                Map<String, String> args = new HashMap<>();
                args.put("errorMsg", e.getMessage());
                UTTracker.trackCustomEvent("ResellerMonitor", 19999,
                        "exception_error", "onActivityStopped", "false", args);
            }
        }
        @Override
        public void onActivityDestroyed(Activity activity) {
            try{
                super.onActivityDestroyed(activity);
                mActivityCountManager.removeActivity(activity);
            } catch (Exception e) {
                Map<String, String> args = new HashMap<>();
                args.put("errorMsg", e.getMessage());
                UTTracker.trackCustomEvent("ResellerMonitor", 19999,
                        "exception_error", "onActivityDestroyed", "false", args);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            try {
                super.onActivityResumed(activity);
            } catch (Exception e) {
                Map<String, String> args = new HashMap<>();
                args.put("errorMsg", e.getMessage());
                UTTracker.trackCustomEvent("ResellerMonitor", 19999,
                        "exception_error", "onActivityResumed", "false", args);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            try {
                super.onActivityPaused(activity);
            } catch (Exception e) {
                Map<String, String> args = new HashMap<>();
                args.put("errorMsg", e.getMessage());
                UTTracker.trackCustomEvent("ResellerMonitor", 19999,
                        "exception_error", "onActivityPaused", "false", args);
            }
        }
    }
}
