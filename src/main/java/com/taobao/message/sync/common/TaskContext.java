/*
 * Per-attempt status holder that SingleTaskConsumer creates for each consume call. onComplete or
 * onError records the status and calls tryNotify on the lock whose tryWait the consumer reaches
 * through onStart.
 */
package com.taobao.message.sync.common;

import com.taobao.message.kit.lock.AsyncToSyncLock;

public class TaskContext {


    public static final int TASK_INVALID = -1;
    public static final int TASK_STATUS_COMPLETE = 1;
    public static final int TASK_STATUS_ERROR = 2;
    /**
     * Stays TASK_INVALID if neither callback fires; outside debug builds the consumer then stops
     * retrying and reports failure.
     */
    private volatile int taskStatus = TASK_INVALID;
    private AsyncToSyncLock asyncToSyncLock;

    public TaskContext() {
        asyncToSyncLock = new AsyncToSyncLock();
    }


    /**
     * Task 完成
     */
    public void onComplete() {
        this.taskStatus = TASK_STATUS_COMPLETE;
        asyncToSyncLock.tryNotify();
    }

    /**
     * Task 失败
     */
    public void onError() {
        this.taskStatus = TASK_STATUS_ERROR;
        asyncToSyncLock.tryNotify();

    }

    void onStart() {
        asyncToSyncLock.tryWait();
    }

    boolean isComplete(){
        return  taskStatus == TASK_STATUS_COMPLETE;
    }

    boolean isError(){
        return  taskStatus == TASK_STATUS_ERROR;
    }
}
