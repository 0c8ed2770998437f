package com.taobao.message.kit.core;

/**
 * Runs a BaseMsgRunnable on the thread(s) it stands for.
 */
public interface Scheduler {
    void run(BaseMsgRunnable runnable);
}
