/*
 * Runs message-kit tasks on the Android main thread by posting them to a Handler bound to the main
 * looper, either at once or after a delay.
 */
package com.zalnotra.msg.utils;

import android.os.Handler;
import android.os.Looper;

import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.TimeScheduler;

public class AndroidScheduler implements TimeScheduler {

    private Handler mHandler;

    public AndroidScheduler() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void run(BaseMsgRunnable runnable) {
        mHandler.post(runnable);
    }

    @Override
    public void run(BaseMsgRunnable runnable, long delay) {
        // The delay is in milliseconds, as Handler.postDelayed expects.
        mHandler.postDelayed(runnable, delay);
    }
}
