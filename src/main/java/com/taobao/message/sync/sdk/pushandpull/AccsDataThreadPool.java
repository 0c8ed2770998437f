/*
 * Lazily creates and shares two executors for push-data work: a general pool made on first use by
 * either doBackGroundTask overload, and a separate pool for serial tasks. Both are created with
 * double-checked locking on volatile fields, using SaturativeExecutor.class as the lock. Idle core
 * threads may time out, so quiet pools can shrink to no threads. The exception listener is a plain
 * static field, read and written without locking.
 */
package com.taobao.message.sync.sdk.pushandpull;

import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.core.SaturativeExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * accsData单独线程池
 */

public class AccsDataThreadPool {
    public interface ExceptionListener{
        void onException(Throwable ex);
    }
    public static Coordinator.ExceptionListener exceptionListener;
    private static volatile ExecutorService pool;
    private static volatile ExecutorService singlePool;

    public static void setExceptionListener(Coordinator.ExceptionListener l){
        exceptionListener = l;
    }

    public static Coordinator.ExceptionListener getExceptionListener() {
        return exceptionListener;
    }

    public static void doBackGroundTask(BaseMsgRunnable runnable) {
        if (pool == null) {
            synchronized (SaturativeExecutor.class) {
                if (pool == null) {
                    // Whichever overload runs first fixes the pool settings: this one passes 4 and
                    // 16, the other 4 and 8, and later calls reuse that pool.
                    pool = new SaturativeExecutor(4, 16);
                    ((ThreadPoolExecutor) pool).allowCoreThreadTimeOut(true);
                }
            }
        }
        pool.execute(runnable);
    }

    public static void doBackGroundTask(BaseMsgRunnable runnable,long delayTime) {
        if (pool == null) {
            synchronized (SaturativeExecutor.class) {
                if (pool == null) {
                    pool = new SaturativeExecutor(4, 8);
                    ((ThreadPoolExecutor) pool).allowCoreThreadTimeOut(true);
                }
            }
        }
        pool.execute(runnable);
    }
    public static void doBackGroundSerialTask(BaseMsgRunnable runnable){
        if (singlePool == null) {
            synchronized (SaturativeExecutor.class) {
                if (singlePool == null) {
                    // Separate pool built with 1 and 1, used only by doBackGroundSerialTask.
                    singlePool = new SaturativeExecutor(1, 1);
                    ((ThreadPoolExecutor) singlePool).allowCoreThreadTimeOut(true);
                }
            }
        }
        singlePool.execute(runnable);
    }
}
