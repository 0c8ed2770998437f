// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.compat.stat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tells which activity (and its data URL) is in front; it follows the activities once registered. */
public class NavigationLifecycleObserver implements NavigationInfoObtainer, Application.ActivityLifecycleCallbacks {
    private static final NavigationLifecycleObserver sInstance = new NavigationLifecycleObserver();
    private volatile String mWindowName;
    private volatile String mUrl;

    public static NavigationLifecycleObserver getInstance() {
        return sInstance;
    }

    @Override
    public String getCurrentWindowName() {
        return mWindowName;
    }

    @Override
    public String getCurrentUrl() {
        return mUrl;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mWindowName = activity.getClass().getName();
        mUrl = activity.getIntent() != null ? activity.getIntent().getDataString() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
