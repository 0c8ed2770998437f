/*
 * Keeps a process-wide list of listeners and delivers numbered events to them off the caller's
 * thread. triggerEvent posts a task through TaskExecutor. When it runs, that task holds the
 * manager's lock and calls each non-null listener in registration order. registerListener and
 * removeListener take the same lock, so the list cannot change during a delivery.
 */
package com.zalnotra.android.compat.startup;

import com.zalnotra.android.threadpool.TaskExecutor;

import java.util.ArrayList;

public class HomePageEventMgr {
    public static final int EVENT_TYPE_SHOW_FINISH = 1;//首页展示完毕事件

    private static final String TAG = "HomePageEventMgr";

    private ArrayList<EventListener> mLstEventListeners = new ArrayList<>();

    public static HomePageEventMgr getInstance() {
        return SINGLE_HOLDER.sInstance;
    }

    /**
     * The list is read when the posted task runs, not when it is posted. A listener registered in
     * between still receives this event.
     */
    public void triggerEvent(int eventType, Object param) {
        TaskExecutor.post(TAG + eventType, new Runnable() {
            @Override
            public void run() {
                synchronized (HomePageEventMgr.this) {
                    for (EventListener listener : mLstEventListeners) {
                        if (listener != null) {
                            listener.onEvent(eventType, param);
                        }
                    }
                }
            }
        });
    }
    
    public synchronized void registerListener(EventListener l) {
        mLstEventListeners.add(l);
    }
    
    public synchronized void removeListener(EventListener l) {
        mLstEventListeners.remove(l);
    }
    
    public interface EventListener {
        public void onEvent(int what, Object param);
    }

    private static final class SINGLE_HOLDER {
        public static final HomePageEventMgr sInstance = new HomePageEventMgr();
    }
}
