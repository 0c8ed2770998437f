/*
 * Runs each message-kit task on the Android main thread by posting it to a Handler bound to the
 * main Looper.
 */
package com.zalnotra.msg.ui.util;

import android.os.Handler;
import android.os.Looper;

import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Scheduler;

public class AndroidScheduler implements Scheduler {
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void run(BaseMsgRunnable runnable) {
        mHandler.post(runnable);
    }
}
