package com.taobao.message.kit.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The SDK's background thread pools: a shared pool and a single-thread pool for work that must run in order.
 */
public class Coordinator {

    public interface ExceptionListener {
        void onException(Throwable ex);
    }

    private static volatile ExecutorService pool;
    private static volatile ExecutorService serialPool;

    public static void doBackGroundTask(BaseMsgRunnable runnable) {
        if (pool == null) {
            synchronized (Coordinator.class) {
                if (pool == null) {
                    pool = new SaturativeExecutor(4, 16);
                    ((ThreadPoolExecutor) pool).allowCoreThreadTimeOut(true);
                }
            }
        }
        pool.execute(runnable);
    }

    public static void doBackGroundSerialTask(BaseMsgRunnable runnable) {
        if (serialPool == null) {
            synchronized (Coordinator.class) {
                if (serialPool == null) {
                    serialPool = new SaturativeExecutor(1, 1);
                    ((ThreadPoolExecutor) serialPool).allowCoreThreadTimeOut(true);
                }
            }
        }
        serialPool.execute(runnable);
    }
}
