/*
 * Turns incoming events into queued tasks that one background consumer runs in order. onEvent asks
 * the subclass whether to accept an event through filterEvent, then builds a task through
 * createTask and puts it on the queue. The consumer is built over this listener as its
 * TaskProvider, so it pulls work through provide(), which pops from the same queue. Subclasses
 * supply only the filter and the task factory.
 */
package com.taobao.message.platform.eventlistener;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.event.EventListener;
import com.taobao.message.sync.common.SingleTaskConsumer;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.common.TaskProvider;
import com.taobao.message.sync.sdk.worker.MergeTaskLinkedBlockingQueue;

public abstract class BaseDataSourceEventListener<T extends BaseSyncHandlerTask> implements EventListener, TaskProvider<T> {

    private MergeTaskLinkedBlockingQueue<T> queue;
    private SingleTaskConsumer<T> taskConsumer;

    public BaseDataSourceEventListener(){
        queue = new MergeTaskLinkedBlockingQueue<>();
        // The consumer starts inside the constructor, before any subclass constructor body has
        // run, and it reads tasks only through this listener's provide().
        taskConsumer = new DataSourceTaskConsume(this);
        taskConsumer.start();
    }

    @Override
    public void onEvent(Event<?> event) {
        if (filterEvent(event)) {
            queue.addTask(createTask(event));
        }
    }

    @Override
    public T provide() {
        return queue.popTask();
    }

    protected abstract boolean filterEvent(Event<?> event);
    protected abstract T createTask(Event<?> event);

    private class DataSourceTaskConsume extends SingleTaskConsumer<T> {

        public DataSourceTaskConsume(TaskProvider<T> taskProvider) {
            super(taskProvider);
        }

        @Override
        public void consume(T task, TaskContext context) {
            try {
                // Each task waits 100 ms before it runs. If the wait is interrupted, the stack
                // trace is printed and the task still executes.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            task.execute(context);
        }
    }
}
