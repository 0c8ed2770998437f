/*
 * Tracks app-wide activity state by registering one Application.ActivityLifecycleCallbacks
 * instance through init, and turns activity start, stop and destroy events into foreground,
 * background and exit notifications. A counter of started-minus-stopped activities decides
 * foreground versus background. A list of weak references follows the created activities. An exit
 * flag set by doAppExit turns the last destroy into an exit event. Registered ILifecycleCallback
 * listeners receive these events through onSwitch, while a separate ordered list of back-press
 * listeners is polled by isBackPressedIntercept. No event is observed until init has been called.
 */
package com.zalnotra.android.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用生命周期监测
 */
public class LifecycleManager {
    /**
     * Double-checked singleton holder; volatile makes the fully built instance visible to threads
     * that skip the lock.
     */
    private static volatile LifecycleManager sLazLifecycleManager;
    private int foregroundCount = 0; //应用进入到前台的Activity计数
    /**
     * Set by doAppExit and cleared by the next onActivityStarted; while it is set, stops no longer
     * report background and an emptied task list reports exit.
     */
    private boolean appExit = false;

    private LifecycleManager() {
    }

    public static LifecycleManager getInstance() {
        if (null == sLazLifecycleManager) {
            synchronized (LifecycleManager.class) {
                // The second check inside the lock keeps two threads that both saw null from
                // creating two instances.
                if (null == sLazLifecycleManager) {
                    sLazLifecycleManager = new LifecycleManager();
                }
            }
        }
        return sLazLifecycleManager;
    }


    /**
     * Registered by init; its handlers use fields declared further down, which are already set by
     * then because all field initialisers run during construction, before init can be called.
     */
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacksImpl = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            //activity创建，加入任务栈列表
            mActivityTasks.add(new WeakReference<>(activity));
        }

        @Override
        public void onActivityStarted(Activity activity) {
            //要注意 appExit = false 的情况，在app退出的时候，默认将appExit = true；当下次启动App的时候，appExit = false
            //接下来启动 第一个 Activity 才触发 onSwitchToForeground 这个回调
            appExit = false;
            //从后台切换到前台的回调
            if (foregroundCount++ <= 0) {
                // The test uses the value before the increment: going from 0 to 1 reports
                // foreground, 1 to 2 does not, and a count already below zero also reports on its
                // next start.
                onSwitch(LifecycleEnum.ON_SWITCH_TO_FOREGROUND);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            //Activity停止，减少计数
            foregroundCount--;
            //切换到后台的回调
            if (foregroundCount <= 0 && !appExit) {
                // For example, with two started activities, stopping one leaves 1 and stays
                // silent; stopping the second reaches 0 and reports background unless doAppExit
                // was called first.
                onSwitch(LifecycleEnum.ON_SWITCH_TO_BACKGROUND);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Linear search by identity over the weak references.
            for (WeakReference<Activity> aweakReference : mActivityTasks) {
                if (aweakReference.get() == activity) {
                    //移除弱引用
                    mActivityTasks.remove(aweakReference);
                    // Leaving the loop right after remove keeps the for-each iterator from
                    // advancing over the modified list, which would throw
                    // ConcurrentModificationException.
                    break;
                }
            }
            // Exit is reported only when the last tracked activity is destroyed after doAppExit;
            // destroys without that flag just shrink the list.
            if (mActivityTasks.isEmpty() && appExit) {
                onSwitch(LifecycleEnum.ON_APP_EXIT);
            }
        }
    };

    private List<ILifecycleCallback> mCallbacks = new ArrayList<>();
    private List<IBackPressedListener> mIBackPressedListeners = new ArrayList<>();
    private List<WeakReference<Activity>> mActivityTasks = new ArrayList<>(); //启动任务的弱引用列表
    /**
     * Bound to the main looper so listener notifications queued from other threads run on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void init(Application context) {
        // Activities started before this registration are never counted, so isAppForeground and
        // the switch events only reflect what happens afterwards.
        context.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacksImpl);
    }

    public boolean isAppForeground() {
        // True while at least one started activity has not yet stopped.
        return foregroundCount > 0;
    }

    /**
     * 返回当前应用的所有 activity
     */
    public List<Activity> getActivityTasks() {
        // Copies the list first, then drops the references whose activity has been collected, so
        // callers get strong references only to live activities, in creation order.
        List<WeakReference<Activity>> tasks = new ArrayList<>(mActivityTasks);
        List<Activity> activitys = new ArrayList<>();
        for (WeakReference<Activity> aWeakReference : tasks) {
            if (null != aWeakReference) {
                Activity lazActivity = aWeakReference.get();
                if (null != lazActivity) {
                    activitys.add(lazActivity);
                }
            }
        }

        return activitys;
    }

    @Deprecated
    public void addLifecycleListener(ILifecycleCallback callback, boolean addLast) {
        // Older overload; it always asks for the immediate foreground callback.
        addLifecycleListener(callback, addLast, true);
    }

    /**
     * 增加生命周期监听器
     *
     * @param callback            自己的实现
     * @param addLast             是否添加在列表尾部
     * @param triggerImmediatelyIfForeground 如果在前台，是否立马触发一次 onSwitchToForeground 回调，默认是触发的
     */
    public void addLifecycleListener(final ILifecycleCallback callback, boolean addLast, boolean triggerImmediatelyIfForeground) {
        synchronized (mCallbacks) {
            // Null and already registered listeners are ignored; list position decides the order
            // in which onSwitch notifies.
            if (null != callback && !mCallbacks.contains(callback)) {
                if (addLast) {
                    mCallbacks.add(callback);
                } else {
                    mCallbacks.add(0, callback);
                }
                if (triggerImmediatelyIfForeground && isAppForeground()) {
                    // On the main thread the callback runs at once, still inside the lock; from
                    // other threads it is posted to the main looper and runs only if the app is
                    // still in the foreground when the post executes.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (isAppForeground()) {
                            callback.onSwitchToForeground();
                        }
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (isAppForeground()) {
                                    callback.onSwitchToForeground();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    public void removeLifecycleListener(ILifecycleCallback callback) {
        synchronized (mCallbacks) {
            mCallbacks.remove(callback);
        }
    }

    /**
     * 状态切换回调
     */
    private void onSwitch(LifecycleEnum le) {
        List<ILifecycleCallback> snapshot;
        synchronized (mCallbacks) {
            // Copies under the lock and notifies outside it, so a listener can add or remove
            // listeners during dispatch without a ConcurrentModificationException and without the
            // lock being held while it runs.
            snapshot = new ArrayList<>(mCallbacks);
        }
        for (ILifecycleCallback iLifecycleCallback : snapshot) {
            switch (le) {
                case ON_SWITCH_TO_FOREGROUND:
                    iLifecycleCallback.onSwitchToForeground();
                    break;
                case ON_SWITCH_TO_BACKGROUND:
                    iLifecycleCallback.onSwitchToBackground();
                    break;
                case ON_APP_EXIT:
                    iLifecycleCallback.onAppExit();
                    break;
            }
        }

    }

    public void addBackPressedListener(IBackPressedListener listener, boolean addLast) {
        synchronized (mIBackPressedListeners) {
            // Same rules as for lifecycle listeners: null and duplicates are ignored, and addLast
            // false puts the listener first so it is asked first.
            if (null != listener && !mIBackPressedListeners.contains(listener)) {
                if (addLast) {
                    mIBackPressedListeners.add(listener);
                } else {
                    mIBackPressedListeners.add(0, listener);
                }
            }
        }
    }

    public void removeBackPressedListener(IBackPressedListener listener) {
        synchronized (mIBackPressedListeners) {
            mIBackPressedListeners.remove(listener);
        }
    }

    /**
     * activity 是否拦截返回键
     */
    public boolean isBackPressedIntercept() {
        List<IBackPressedListener> snapshot;
        synchronized (mIBackPressedListeners) {
            // Snapshot taken for the same reason as in onSwitch.
            snapshot = new ArrayList<>(mIBackPressedListeners);
        }
        for (IBackPressedListener iBackPressedLifecycle : snapshot) {
            if (iBackPressedLifecycle.doBackPressedIntercept()) {
                // The first listener that returns true wins and the ones after it are not asked;
                // an empty list yields false.
                return true;
            }
        }
        return false;
    }

    public void doAppExit(){
        // Only arms the flag; the exit event fires later from onActivityDestroyed once every
        // tracked activity is gone.
        this.appExit = true;
    }
}
