/*
 * A ThreadPoolExecutor that, when its config has a positive block time, wraps each task to track
 * how long it waits in the queue and how long it runs, and reports the pool as blocked when a task
 * waits too long. A wrapper joins a waiting set when it is built and moves to a running set while
 * it executes. A delayed message on a shared background thread scans the waiting set and
 * reschedules itself while tasks wait. On a timeout it builds a text report of the running tasks
 * and their submission stacks for the registered listener. setThreadPoolConfig has to be called
 * before execute.
 */
package com.zalnotra.android.threadpool;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class ExecutorServiceWrapper extends ThreadPoolExecutor {

    public static final String TAG       = "ExecutorServiceWrapper";
    private static final String INDENT = "\n\t";

    /**
     * One process-wide listener shared by every pool, set through
     * ThreadPoolFactory.registerBlockListener; while it is null, detected blocks produce no
     * report.
     */
    static IBlockListener sBlockListener;

    /**
     * Per-pool settings: BLOCK_TIME is the queue wait in ms that counts as blocked, and zero or
     * less turns monitoring off; BLOCK_UPLOAD_INTERVAL is the minimum gap in ms between two
     * reports.
     */
    public static class ThreadPoolConfig {
        public final String THREAD_POOL_NAME;
        public final int BLOCK_TIME;
        public final int BLOCK_UPLOAD_INTERVAL;

        public ThreadPoolConfig(String poolName, int blockTime, int uploadInterval) {
            this.THREAD_POOL_NAME = poolName;
            this.BLOCK_TIME = blockTime;
            this.BLOCK_UPLOAD_INTERVAL = uploadInterval;
        }
    }

    /**
     * Time of the last report handed to the listener; only the detect thread reads and writes it.
     */
    private long lastUploadBlockTime         = 0;

    /**
     * ~在等待队列的任务
     */
    private final HashSet<RunnableWrapper> mWaitingTasks      = new HashSet<RunnableWrapper>();

    /**
     * 运行中的任务
     */
    private final HashSet<RunnableWrapper> mRunningTasks      = new HashSet<RunnableWrapper>();

    /**
     * True while a detect message for this pool is pending. It is set under the waiting-set lock
     * when a task is queued, and cleared when the set empties or a block is found, so a new check
     * chain starts only after the previous one has ended.
     */
    private volatile boolean isDetecting = false;


    public ExecutorServiceWrapper(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public ExecutorServiceWrapper(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public ExecutorServiceWrapper(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public ExecutorServiceWrapper(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }

    private ThreadPoolConfig config;

    public void setThreadPoolConfig(ThreadPoolConfig config) {

        this.config = config;
    }

    /**
     * Wraps only while monitoring is on; with BLOCK_TIME <= 0, tasks go to the pool untouched and
     * never enter the tracking sets. submit() also reaches this method, carrying a FutureTask.
     */
    public void execute(Runnable command) {

        if (config.BLOCK_TIME > 0) {
            super.execute(RunnableWrapper.create(this, command));
        } else {
            super.execute(command);
        }

    }

    /**
     * Records when its task was queued and started, and the stack at creation, moving itself
     * between the pool's waiting and running sets.
     */
    static class RunnableWrapper extends TRunnable {
        private long scheudleTime;
        private long launchTime;
        private ExecutorServiceWrapper executorService;
        private Runnable delegateTask;
        private final Throwable stackTrace;

        /**
         * Copies the name of a TRunnable delegate so the report can label it; any other runnable,
         * including the FutureTask built by submit(), gets an empty name.
         */
        public static RunnableWrapper create(ExecutorServiceWrapper wrapper, Runnable task) {
            String taskName = "";
            if (task instanceof TRunnable) {
                taskName = ((TRunnable) task).taskName;
            }
            return new RunnableWrapper(wrapper, task, taskName);
        }

        private RunnableWrapper(ExecutorServiceWrapper wrapper, Runnable delegate, String taskName) {
            super(taskName);
            this.executorService = wrapper;
            delegateTask = delegate;
            // The exception is never thrown; it only captures the call stack of the thread that
            // created the wrapper, which the block report prints to show where the task came from.
            stackTrace = new Exception();

            // Registration happens in the constructor, so the task counts as waiting from the
            // moment execute builds it, before the pool has queued it.
            initTask();
        }

        /**
         * True once the delegate is a Future that has completed or been cancelled; a plain
         * runnable always gives false. The detector drops such entries instead of treating them as
         * stuck.
         */
        public boolean isSubmmitDone(){
            boolean canceled = false;
            if (delegateTask instanceof Future) {
                Future<?> future = (Future<?>) delegateTask;
                canceled|=future.isDone();
            }
            return canceled;
        }

        /**
         * 任务入队
         */
        private void initTask() {
            // Only a task queued while no check is pending starts the chain; that check fires
            // BLOCK_TIME ms later and then reschedules itself.
            scheudleTime = System.currentTimeMillis();
            synchronized (executorService.mWaitingTasks) {
                executorService.mWaitingTasks.add(this);
                //启动超时检测
                if (!executorService.isDetecting&&executorService.config.BLOCK_TIME>0) {
                    executorService.isDetecting = true;
                    Message msg = Message.obtain(LazyDetectHandler.detectHandler, DetectHandler.MSG_DETECT_BLOCK, executorService);
                    LazyDetectHandler.detectHandler.sendMessageDelayed(msg, executorService.config.BLOCK_TIME);
                }
            }
        }

        /**
         * Leaves the waiting set before joining the running set, so the detector never counts a
         * started task as waiting; the finally removes it from the running set even if the
         * delegate throws.
         */
        @Override
        public void run() {
            //从等待队列移除
            synchronized (executorService.mWaitingTasks) {
                executorService.mWaitingTasks.remove(this);
            }
            //加入到执行队列
            synchronized (executorService.mRunningTasks) {
                // launchTime is set under the running lock, so the report, which copies the set
                // under the same lock, always sees a start time for every task it lists.
                launchTime = System.currentTimeMillis();
                executorService.mRunningTasks.add(this);
            }
            try {
                delegateTask.run();
            } finally {
                //从执行队列移除
                synchronized (executorService.mRunningTasks) {
                    executorService.mRunningTasks.remove(this);
                }
            }
        }

    }

    /**
     * Runs on the single "threadpool detect" thread shared by all pools; each message carries the
     * pool to check in msg.obj.
     */
    private static class DetectHandler extends Handler {
        public final static int MSG_DETECT_BLOCK = 0;

        /**
         * Scratch set reused across messages; it fills with finished futures during a scan and is
         * emptied before the lock is released.
         */
        private HashSet<RunnableWrapper> cancledTasks = new HashSet<RunnableWrapper>();

        DetectHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExecutorServiceWrapper executorService = (ExecutorServiceWrapper) msg.obj;
            if(executorService == null) {
                Log.e(TAG, "ExecutorService is null!");
                return;
            }
            // A message that is still queued after detection has been switched off ends here.
            if (!executorService.isDetecting) {//快速返回
                return;
            }
            boolean block = false;
            long nextDetectTime;
            synchronized (executorService.mWaitingTasks) {
                HashSet<RunnableWrapper> tasks = executorService.mWaitingTasks;
                // Nothing is waiting, so the chain stops; the next queued task starts it again.
                if (tasks.isEmpty()) {
                    executorService.isDetecting=false;
                    return;
                }

                // Holds the longest wait among tasks that are still under the limit.
                nextDetectTime = 0;
                long curTime = System.currentTimeMillis();
                Iterator<RunnableWrapper> iterator = tasks.iterator();
                while (iterator.hasNext()) {
                    RunnableWrapper task = iterator.next();
                    if(task.isSubmmitDone()) {
                        cancledTasks.add(task);
                        continue;
                    }
                    // Example with BLOCK_TIME 20000: tasks queued 5000 and 12000 ms ago give
                    // nextDetectTime 12000, so the next check runs 8000 ms later, just as the
                    // older task reaches the limit.
                    long detectTime = curTime - task.scheudleTime;
                    if (detectTime < executorService.config.BLOCK_TIME) {//未超时
                        if(nextDetectTime < detectTime) {
                            nextDetectTime = detectTime;
                        }
                        continue;
                    }

                    //一次只上报一个即可
                    block = true;
                    // On the first task past the limit, every waiting entry is dropped and
                    // detection stops. The dropped wrappers still join the running set when they
                    // start, but only tasks queued afterwards restart detection.
                    tasks.clear();//认为线程池Block,所有任务都不正常
                    cancledTasks.clear();
                    executorService.isDetecting = false;
                    break;
                }
                //移除取消的任务
                if(cancledTasks.size()>0) {
                    // Removal happens after the loop, because changing the set while iterating it
                    // would break the iterator.
                    tasks.removeAll(cancledTasks);
                    cancledTasks.clear();
                }
            }

            if (block) {
                block(executorService);
                return;
            }
            Message next = Message.obtain(this, MSG_DETECT_BLOCK, executorService);
            // The delay is the time left before the longest-waiting counted task reaches
            // BLOCK_TIME.
            sendMessageDelayed(next, executorService.config.BLOCK_TIME-nextDetectTime);
        }

        /**
         * 超时请求
         * @param executorService
         */
        private void block(ExecutorServiceWrapper executorService){
            //上报
            if (System.currentTimeMillis() - executorService.lastUploadBlockTime < executorService.config.BLOCK_UPLOAD_INTERVAL) {
                // The interval check comes before the listener check, and lastUploadBlockTime
                // changes only when a listener exists, so a block detected with no listener does
                // not open a throttle window.
                Log.e(TAG, "block detect but upload time too frequency！ignore");
                return;
            }

            IBlockListener listener = sBlockListener;
            if (listener == null) {
                return;
            }
            executorService.lastUploadBlockTime = System.currentTimeMillis();
            List<RunnableWrapper> runnableWrappers;
            synchronized (executorService.mRunningTasks) {
                // Takes a copy under the lock so that sorting and formatting do not hold up
                // workers starting or finishing tasks.
                runnableWrappers = new ArrayList<RunnableWrapper>(executorService.mRunningTasks);
            }

            StringBuilder blockInfo;
            try {
                blockInfo = new StringBuilder(4096);
                blockInfo.append("poolname:" + executorService.config.THREAD_POOL_NAME);
                blockInfo.append(" coreSize:" + executorService.getCorePoolSize());
                blockInfo.append(" runningSize:" + executorService.mRunningTasks.size());
                blockInfo.append(INDENT);
                // 按照启动时间 升序排列 => 运行时长最长的优先

                Collections.sort(runnableWrappers, new Comparator<RunnableWrapper>() {
                    public int compare(RunnableWrapper ltask, RunnableWrapper rtask) {
                        long delta = ltask.launchTime - rtask.launchTime;
                        return delta == 0 ? 0 : (delta > 0 ? 1 : -1);
                    }
                });

                long time = System.currentTimeMillis();

                Iterator<RunnableWrapper> it = runnableWrappers.iterator();
                while (it.hasNext()) {
                    RunnableWrapper runnable = it.next();
                    blockInfo.append("--task:" + runnable.taskName);
                    // Milliseconds since this task started, measured against one timestamp taken
                    // for the whole report.
                    blockInfo.append(" runningTime:" + (time - runnable.launchTime));
                    blockInfo.append(INDENT);
                    for (StackTraceElement element : runnable.stackTrace.getStackTrace()) {
                        String className = element.getClassName();
                        if (className.startsWith("java") || className.startsWith("android") || className.startsWith("com.android.internal")) {
                            if (className.contains("atlas")) {
                                blockInfo.append(element.toString()).append(INDENT);
                            } else {
                                int lastDot = className.lastIndexOf(".");
                                // This guard keeps a name that ends in a dot whole rather than
                                // cutting it to an empty string.
                                if (lastDot > 0 && lastDot + 1 < className.length()) {
                                    className = className.substring(lastDot + 1);
                                }
                                blockInfo.append(className);
                                blockInfo.append(".").append(element.getMethodName());
                                if (element.isNativeMethod()) {
                                    blockInfo.append("(native)").append(INDENT);
                                } else if (element.getLineNumber() >= 0) {
                                    blockInfo.append("(").append(element.getLineNumber()).append(")").append(INDENT);
                                } else {
                                    // Any unknown, negative line number is printed as -1.
                                    blockInfo.append("(-1)").append(INDENT);
                                }
                            }
                        } else {
                            blockInfo.append(element.toString()).append(INDENT);
                        }
                    }
                }
            } catch (Throwable e) {
                // If building the report fails, a short header with the exception message is sent
                // instead, so the listener still gets a report.
                blockInfo = new StringBuilder();
                blockInfo.append("poolname:" + executorService.config.THREAD_POOL_NAME);
                blockInfo.append(" coreSize:" + executorService.getCorePoolSize());
                blockInfo.append(" runningSize:" + executorService.mRunningTasks.size());
                blockInfo.append(" build exception:" + e.getMessage());
            }
            // The listener gets the pool name with a "threadpool_" prefix, for example
            // "threadpool_global".
            String name = "threadpool_" + executorService.config.THREAD_POOL_NAME;
            String msg = blockInfo.toString();
            listener.onThreadPoolBlock(name, msg);
        }
    }

    /**
     * 延迟加载 => 检测线程懒加载
     */
    static class LazyDetectHandler {
        /**
         * The detect thread starts on the first access to detectHandler, which is when the first
         * monitored task is queued; class initialization runs this only once, even under
         * concurrent access.
         */
        static DetectHandler detectHandler;
        static {
            HandlerThread ht = new HandlerThread("threadpool detect");
            ht.start();
            detectHandler = new DetectHandler(ht.getLooper());
        }
    }

}
