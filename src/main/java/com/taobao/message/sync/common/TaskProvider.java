/*
 * Source of tasks polled over and over by SingleTaskConsumer's loop; null results are skipped.
 */
package com.taobao.message.sync.common;

public interface TaskProvider<E> {

    /**
     * 提供消费任务
     * @return
     */
    E provide();

}
