package com.taobao.message.kit.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Thread pool that starts new threads up to maximumPoolSize before it queues work.
 */
public class SaturativeExecutor extends ThreadPoolExecutor {

    private static final long KEEP_ALIVE_SECONDS = 30;

    public SaturativeExecutor(int corePoolSize, int maximumPoolSize) {
        super(corePoolSize, maximumPoolSize, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new SaturativeQueue());
        ((SaturativeQueue) getQueue()).executor = this;
    }

    private static class SaturativeQueue extends LinkedBlockingQueue<Runnable> {
        ThreadPoolExecutor executor;

        @Override
        public boolean offer(Runnable runnable) {
            // Refusing while the pool is below its maximum makes the executor start another thread.
            if (executor != null && executor.getPoolSize() < executor.getMaximumPoolSize()) {
                return false;
            }
            return super.offer(runnable);
        }
    }

    @Override
    public void execute(Runnable command) {
        try {
            super.execute(command);
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // The pool filled up between the refusal and the new thread: queue the work after all.
            getQueue().add(command);
        }
    }
}
