package com.taobao.message.sync.common;

/**
 * Returning true drops the task without consuming it and without calling FinishTaskCallback.
 */
public interface TaskFilter <E>{


    /**
     * 过滤条件
     * @param data
     * @return
     */
    boolean filter(E data);
}
