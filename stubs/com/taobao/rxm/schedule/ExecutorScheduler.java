// Stand-in for the Phenix scheduler library (rxm), not served by any registry.
package com.taobao.rxm.schedule;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** A Scheduler on a fixed pool of daemon threads. */
public class ExecutorScheduler implements Scheduler {
    private final String mName;
    private final ThreadPoolExecutor mExecutor;

    public ExecutorScheduler(final String name, int threads) {
        mName = name;
        mExecutor = new ThreadPoolExecutor(threads, threads, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                r -> {
                    Thread t = new Thread(r, name);
                    t.setDaemon(true);
                    return t;
                });
        mExecutor.allowCoreThreadTimeOut(true);
    }

    @Override
    public void schedule(Runnable action) {
        mExecutor.execute(action);
    }

    @Override
    public String getStatus() {
        return mName + "[active=" + mExecutor.getActiveCount() + ", queued=" + mExecutor.getQueue().size()
                + ", max=" + mExecutor.getMaximumPoolSize() + "]";
    }
}
