/*
 * Fans key and touch events from an activity out to listeners of the OnEventListener type. Each
 * public method captures its arguments in final locals, wraps one listener call in a
 * ListenerCaller, and passes it to the inherited foreach, which decides which listeners run.
 */
package com.taobao.monitor.impl.trace;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * key、touch事件分发器，也支持监听多个人
 */
public class ActivityEventDispatcher extends AbsDispatcher<ActivityEventDispatcher.OnEventListener> {

    /**
     * Callback contract; both methods receive the activity, the raw event and the time supplied by
     * the caller.
     */
    public interface OnEventListener {

        void onKey(Activity activity, KeyEvent event, long time);

        void onTouch(Activity activity, MotionEvent event, long time);

    }

    /**
     * 事件分发，分发器中的分发事件全部统一采用ListenerCaller方式
     */
    public void onKey(final Activity activity, final KeyEvent event, final long time) {

        // Arguments are final so the anonymous caller can capture them; each listener gets the
        // same event object.
        foreach(new ListenerCaller<OnEventListener>() {
            @Override
            public void callListener(OnEventListener listener) {
                listener.onKey(activity, event, time);
            }
        });

    }

    /**
     * 事件分发，统一接口。
     */
    public void onTouch(final Activity activity, final MotionEvent event, final long time) {

        foreach(new ListenerCaller<OnEventListener>() {
            @Override
            public void callListener(OnEventListener listener) {
                listener.onTouch(activity, event, time);
            }
        });

    }

}
