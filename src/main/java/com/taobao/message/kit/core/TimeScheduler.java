package com.taobao.message.kit.core;

/**
 * A Scheduler that can also run a BaseMsgRunnable after a delay in milliseconds.
 */
public interface TimeScheduler extends Scheduler {
    void run(BaseMsgRunnable runnable, long delay);
}
