package com.taobao.message.kit.core;

/**
 * Runs each runnable on the Coordinator's background pool.
 */
public class DefalutScheduler implements Scheduler {

    @Override
    public void run(BaseMsgRunnable runnable) {
        Coordinator.doBackGroundTask(runnable);
    }
}
