/*
 * Runs tasks one at a time on a single worker thread. start launches a loop that polls
 * TaskProvider, drops any task a TaskFilter rejects, and hands each remaining task to the
 * subclass's consume with a fresh TaskContext. It makes up to three attempts, then reports the
 * result once to FinishTaskCallback. Filters sit in a copy-on-write list, so they can be added
 * while the loop runs.
 */
package com.taobao.message.sync.common;

import com.taobao.message.kit.util.Env;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 单个消费者
 */
public abstract class SingleTaskConsumer<E> {

    /**
     * 如果消息没有消费完成，retry 3 次
     */
    private static final int RETRY_TIME = 3;
    private ExecutorService singlePool;
    private TaskProvider<E> taskProvider;
    private List<TaskFilter<E>> taskFilters;
    private volatile boolean isShutDown = false;

    private FinishTaskCallback<E> finishTaskCallback;
    public SingleTaskConsumer(TaskProvider<E> taskProvider) {
        this.taskProvider = taskProvider;
        taskFilters = new CopyOnWriteArrayList<>();
        // One thread and an unbounded queue, so the loop submitted by start runs alone, and a
        // second start call waits behind the first loop.
        singlePool = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());

    }

    /**
     * 启动消息消费
     */
    public void start() {
        singlePool.execute(new Runnable() {
            @Override
            public void run() {
                // isShutDown is volatile, so a shutDown call from another thread ends the loop
                // once the current provide call returns and its task is handled.
                while(!isShutDown) {
                    E task = taskProvider.provide();
                    if (task != null) {
                        innerConsume(task);
                    }
                }
            }
        });
    }


    /**
     * task 处理
     * @param task  任务
     * @param taskContext  用于记录任务是否处理完成
     */
    public abstract void consume(E task, TaskContext taskContext);




    /**
     * 添加过滤器
     * @param taskFilter
     */
    public void addTaskFilter(TaskFilter<E>  taskFilter) {
        if (taskFilter != null) {
            taskFilters.add(taskFilter);
        }
    }

    /**
     * 设置完成 task 回调
     * @param finishTaskCallback
     */
    public void setFinishTaskCallback(FinishTaskCallback<E> finishTaskCallback) {
        this.finishTaskCallback = finishTaskCallback;
    }
    private void innerConsume(E task) {
        // A filtered task returns here without reaching finishConsume, so the callback never hears
        // about it.
        if (filterData(task)) {
            return;
        }
        boolean isSuccess = false;
        // Each attempt gets a new TaskContext. A completed attempt ends with success, an error
        // retries, and a status left unset retries only in debug builds. For example, error,
        // error, complete succeeds on the third attempt, while three errors report failure.
        for (int i = 0 ; i < RETRY_TIME; i++) {
            TaskContext taskContext = new TaskContext();
            // consume runs before onStart, so a task that finishes synchronously has already set
            // its status by the time onStart is called.
            consume(task, taskContext);
            taskContext.onStart();
            if (taskContext.isComplete()) {
                isSuccess = true;
                break;
            }
            if (taskContext.isError() || Env.isDebug()) {
                continue;
            }else{
                break;
            }
        }
        finishConsume(task, isSuccess);
    }

    private boolean filterData(E task) {
        // A single filter returning true rejects the task; with no filters, every task passes.
        if (taskFilters == null || taskFilters.isEmpty()) {
            return  false;
        } else {
            for (TaskFilter<E> taskFilter : taskFilters) {
                if (taskFilter.filter(task)) {
                    return true;
                }
            }
        }
        return false;
    }


    public void finishConsume(E task,boolean isSuccess) {
        if (finishTaskCallback != null) {
            finishTaskCallback.finishTask(task, isSuccess);
        }

    }

    public void shutDown() {
        isShutDown = true;
        // Clears the filters; ExecutorService.shutdown does not interrupt the running loop, which
        // exits through the flag instead.
        taskFilters.clear();
        singlePool.shutdown();
    }
}
