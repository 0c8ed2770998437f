package com.taobao.message.sync.common;

/**
 * Told about each consumed task once its attempts end. isSuccess is true only if some attempt
 * completed.
 */
public interface FinishTaskCallback<E> {


    /**
     * 任务完成
     * @param task
     * @param isSuccess
     */
    void finishTask(E task, boolean isSuccess);


}
