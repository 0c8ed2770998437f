/*
 * Static entry points for running work on the main thread, on two lazily started background
 * HandlerThreads (general and IO), or on shared thread pools chosen by a type byte. The named
 * variants wrap the task in a TRunnable proxy that reports start and end to an optional statistic
 * listener, and they return that proxy, which is the object to pass to the cancel methods. Pool
 * calls go to ThreadPoolFactory; IO and unknown types end up on the global pool.
 */
package com.zalnotra.android.threadpool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.zalnotra.android.task.OnStatisticListener;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class TaskExecutor {

    /**
     * Bound to the main looper when the class loads, so posted tasks run on the UI thread in post
     * order.
     */
    private static Handler uiHandler = new Handler(Looper.getMainLooper());
    private static OnStatisticListener mStatisticListner = null;

    /**
     * UI操作.
     */
    public static void postUI(Runnable task) {
        uiHandler.post(task);
    }

    /**
     * UI操作.
     */
    public static void postUIAtFrontQueuen(Runnable task) {
        // Runs ahead of every message already queued on the main thread.
        uiHandler.postAtFrontOfQueue(task);
    }

    /**
     * UI操作.
     */
    public static void postUIDelay(Runnable task, int delay) {
        uiHandler.postDelayed(task, delay);
    }

    /**
     * 取消UI操作
     *
     * @param task
     */
    public static void cancleUI(Runnable task) {
        uiHandler.removeCallbacks(task);
    }

    /**
     * Holder idiom: the thread starts on the first call that touches handler, and class
     * initialization guarantees that happens only once.
     */
    private static class LazyBgHandler {
        private static Handler handler;

        static {
            HandlerThread bgThread = new HandlerThread("TaskExecutor bgthread");
            bgThread.start();
            handler = new Handler(bgThread.getLooper());
        }
    }

    /**
     * 后台操作
     */
    public static void post(Runnable task) {
        // Tasks posted here run one at a time on a single thread, in post order.
        LazyBgHandler.handler.post(task);
    }

    /**
     * 包装任务，统计任务的开始和结束
     */
    private static Runnable getProxyRunnble(final String taskName, final Runnable task) {
        // The proxy is a TRunnable, so a monitored pool would pick up its name if it ran there.
        return new TRunnable(taskName) {
            @Override
            public void run() {
                // The listener is read once, so start and end go to the same listener even if it
                // is replaced while the task runs.
                final OnStatisticListener listener = mStatisticListner;
                if (listener != null) {
                    listener.onTaskStart(taskName);
                    task.run();
                    listener.onTaskEnd(taskName);
                } else {
                    task.run();
                }
            }
        };
    }

    /**
     * 后台任务
     */
    public static Runnable post(String taskName, Runnable task) {
        Runnable proxyRunnable = getProxyRunnble(taskName, task);
        LazyBgHandler.handler.post(proxyRunnable);
        // Handler cancellation matches the Runnable object itself, so the caller must keep this
        // returned proxy; passing the original task to cancle removes nothing.
        return proxyRunnable;
    }

    /**
     * 异步延时操作
     *
     * @param task
     * @param delay
     */
    public static void postDelay(Runnable task, int delay) {
        LazyBgHandler.handler.postDelayed(task, delay);
    }

    /**
     * 带任务名的异步延时操作
     */
    public static Runnable postDelay(String taskName, Runnable task, int delay) {
        Runnable proxyRunnable = getProxyRunnble(taskName, task);
        LazyBgHandler.handler.postDelayed(proxyRunnable, delay);
        return proxyRunnable;
    }

    /**
     * 取消异步操作
     *
     * @param task
     */
    public static void cancle(Runnable task) {
        // Removes only pending posts of this exact object; a task that is already running is not
        // stopped.
        LazyBgHandler.handler.removeCallbacks(task);
    }

    /**
     * A separate single thread, so slow IO does not hold up the general background queue.
     */
    private static class LazIOHandler {
        private static Handler ioHandler;

        static {
            HandlerThread ioThread = new HandlerThread("IO handler");
            ioThread.start();
            ioHandler = new Handler(ioThread.getLooper());
        }
    }

    /**
     * IO操作，如网络连接，文件读取等
     */
    public static void postIO(Runnable task) {
        LazIOHandler.ioHandler.post(task);
    }

    /**
     * IO操作，如网络连接，文件读取等
     */
    public static Runnable postIO(String taskName, Runnable task) {
        Runnable proxyRunnable = getProxyRunnble(taskName, task);
        LazIOHandler.ioHandler.post(proxyRunnable);
        return proxyRunnable;
    }

    public static void postIODelay(Runnable task, int delay) {
        LazIOHandler.ioHandler.postDelayed(task, delay);
    }

    /**
     * 延迟执行IO操作，如网络连接，文件读取等
     */
    public static Runnable postIODelay(String taskName, Runnable task, int delay) {
        Runnable proxyRunnable = getProxyRunnble(taskName, task);
        LazIOHandler.ioHandler.postDelayed(proxyRunnable, delay);
        return proxyRunnable;
    }

    /**
     * 取消IO操作
     *
     * @param task
     */
    public static void cancelIO(Runnable task) {
        LazIOHandler.ioHandler.removeCallbacks(task);
    }

    public static Handler getUiHandler() {
        return uiHandler;
    }

    public static Handler getBgHandler() {
        return LazyBgHandler.handler;
    }

    public static Handler getIOHandler() {
        return LazIOHandler.ioHandler;
    }

    /**
     * Selector values for execute and submit; any other byte falls back to the global pool.
     */
    public final static byte GLOBAL = 1;
    public final static byte IO = 2;
    public final static byte NETWORK = 3;
    /**
     * 线程池操作，Global Thread Pool.
     */
    public static void execute(Runnable task) {
        execute(GLOBAL, task);
    }

    /**
     * 线程池操作，Global Thread Pool.
     */
    @SuppressWarnings("unchecked")
    public static Future<?> submit(Runnable task) {
        return submit(GLOBAL, task);
    }

    /**
     * 线程池操作，Global Thread Pool
     *
     * @param task
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> Future<T> submit(Callable<T> task) {
        return submit(GLOBAL, task);
    }

    /**
     * 线程池操作，Global thread pool.
     */
    public static <T> Future<T> submit(Runnable task, T result) {
        return submit(GLOBAL, task, result);
    }

    /**
     * 线程池操作，按type选择线程池.
     */
    public static void execute(byte type, Runnable task) {
        getExecutorService(type).execute(task);
    }

    /**
     * 线程池操作，按type选择线程池.
     */
    @SuppressWarnings("unchecked")
    public static Future<?> submit(byte type, Runnable task) {
        // submit builds a FutureTask and hands it to the pool's execute, so the wrapper sees it as
        // a Future.
        return getExecutorService(type).submit(task);
    }

    /**
     * 线程池操作，按type选择线程池.
     *
     * @param task
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <T> Future<T> submit(byte type, Callable<T> task) {
        return getExecutorService(type).submit(task);
    }

    /**
     * 线程池操作，按type选择线程池.
     */
    public static <T> Future<T> submit(byte type, Runnable task, T result) {
        return getExecutorService(type).submit(task, result);
    }

    /**
     * IO goes through the factory's IO getter, which returns the global pool, so only NETWORK gets
     * a separate pool.
     */
    private static ExecutorService getExecutorService(byte type) {
        switch (type) {
            case IO:
                return ThreadPoolFactory.getIOThreadPool();
            case GLOBAL:
                return ThreadPoolFactory.getGlobalThreadPool();
            case NETWORK:
                return ThreadPoolFactory.getNetworkThreadPool();
            default:
                return ThreadPoolFactory.getGlobalThreadPool();
        }
    }

    public static void setStatisticListener(OnStatisticListener statisticListener) {
        // Applies to proxies that start running after this call; null turns statistics off.
        mStatisticListner = statisticListener;
    }

}
