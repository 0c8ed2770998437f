package com.taobao.message.platform.eventlistener;

import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.core.Scheduler;

/**
 * Runs the tree tasks of synced sessions one after another, in arrival order.
 */
public class SessionSyncScheduler implements Scheduler {
    @Override
    public void run(BaseMsgRunnable runnable) {
        Coordinator.doBackGroundSerialTask(runnable);
    }
}
