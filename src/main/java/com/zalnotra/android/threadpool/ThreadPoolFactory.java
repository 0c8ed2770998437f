/*
 * Builds and caches the shared thread pools: a global pool, which is also returned for IO, and a
 * network pool. Each is an ExecutorServiceWrapper with the same sizes and thread factory but its
 * own block limit. A pool is created on first request under the class lock, and the block listener
 * registered here serves every pool.
 */
package com.zalnotra.android.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolFactory {

    /**
     * Replaces the single listener used by every pool; the change applies from the next report.
     */
    public static void registerBlockListener(IBlockListener listener) {
        ExecutorServiceWrapper.sBlockListener = listener;
    }

    /**
     * Any block time of zero or less turns monitoring off, since execute only wraps tasks when
     * BLOCK_TIME > 0.
     */
    public static final int BLOCK_UNMONITOR = -1;//-1表示不监控
    private static volatile ThreadPoolExecutor sGlobalThreadPoolExecutor;
    private static ThreadPoolExecutor sNetworkThreadPoolExecutor;

    /**
     * Read once when the class loads: with 4 processors, the core size is 5 and the maximum is 9.
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = 2 * CPU_COUNT + 1;

    /**
     * 180000 ms, so each pool sends at most one report every three minutes.
     */
    private static final int UPLOAD_INTERVAL = 1000 * 60 * 3; // 阻塞上报的最小间隔
    /**
     * A task counts as blocked after 20 s in the global queue, or after 4 min in the network
     * queue.
     */
    private static final int BLOCK_MAX_GLOBAL = 20 * 1000;
    private static final int BLOCK_MAX_NETWORK = 4 * 60 * 1000;

    static class ThreadFactoryImpl implements ThreadFactory {

        /**
         * poolNumber and totalThreadNumber are shared by all factories, while threadNumber counts
         * per factory; if the global pool is created first, its first thread is named
         * "pool-1-global-1-threadTotol-1".
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        private static final AtomicInteger totalThreadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;

        public ThreadFactoryImpl(String poolName) {
            SecurityManager securityManager = System.getSecurityManager();
            group = (securityManager != null) ? securityManager.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
            namePrefix = "pool-" + poolNumber.getAndIncrement() + "-" + poolName + "-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // A stack size of 0 leaves the VM default.
            Thread thread = new Thread(group, runnable,
                    namePrefix + threadNumber.getAndIncrement() + "-threadTotol-" + totalThreadNumber.getAndIncrement(),
                    0);
            // Resets daemon status and priority, which a new thread otherwise inherits from the
            // thread that creates it.
            if (thread.isDaemon())
                thread.setDaemon(false);
            if (thread.getPriority() != Thread.NORM_PRIORITY)
                thread.setPriority(Thread.NORM_PRIORITY);
            return thread;
        }

    }

    /**
     * 全局线程池
     * 可支持线程taskName，以及暂定的任务（taskName+stack），线程阻塞上报
     */
    public static ExecutorService getGlobalThreadPool() {
        // Double-checked locking; the volatile field lets threads that skip the lock see a fully
        // built pool.
        if (sGlobalThreadPoolExecutor == null) {
            synchronized (ThreadPoolFactory.class) {
                if (sGlobalThreadPoolExecutor == null) {
                    sGlobalThreadPoolExecutor = newThreadPoolExecutor("global", BLOCK_MAX_GLOBAL, UPLOAD_INTERVAL);
                }
            }
        }
        return sGlobalThreadPoolExecutor;

    }

    /**
     * Block最大时间与global一致
     *
     * @return
     */
    public static ExecutorService getIOThreadPool() {
        // IO work shares the global pool and its 20 s limit.
        return getGlobalThreadPool();
    }

    /**
     * 网络线程池
     * 本线程池与globa超时时间不一样
     *
     * @return
     */
    public static ExecutorService getNetworkThreadPool() {
        // The whole method runs under the class lock, so every call takes it.
        synchronized (ThreadPoolFactory.class) {
            if (sNetworkThreadPoolExecutor == null) {
                synchronized (ThreadPoolFactory.class) {
                    if (sNetworkThreadPoolExecutor == null) {
                        sNetworkThreadPoolExecutor = newThreadPoolExecutor("network", BLOCK_MAX_NETWORK, UPLOAD_INTERVAL);
                    }
                }
            }
            return sNetworkThreadPoolExecutor;
        }
    }

    //======================factory func===================

    private static ThreadPoolExecutor newThreadPoolExecutor(String poolName, int blockMS, int uploadInterval) {
        // A 120 s keep-alive combined with allowCoreThreadTimeOut lets even core threads exit once
        // they have been idle that long.
        ExecutorServiceWrapper wrapper = new ExecutorServiceWrapper(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, 120, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactoryImpl(poolName), new ThreadPoolExecutor.DiscardOldestPolicy());
        wrapper.allowCoreThreadTimeOut(true);
        ExecutorServiceWrapper.ThreadPoolConfig threadPoolConfig = new ExecutorServiceWrapper.ThreadPoolConfig(poolName, blockMS,
                uploadInterval);
        // The config is set before the pool is returned, because execute reads it on every call.
        wrapper.setThreadPoolConfig(threadPoolConfig);
        return wrapper;
    }

}
