/*
 * Lets a queued task absorb a later task of type T instead of both being queued.
 */
package com.taobao.message.sync.sdk.worker.task;

public interface IMergeTask<T extends IMergeTask> {

    /**
     * 合并任务
     */
    void mergeTask(T t);
}
