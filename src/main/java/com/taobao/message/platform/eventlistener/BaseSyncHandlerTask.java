/*
 * A mergeable task that holds a list of items taken from an event. Merging appends another task's
 * items, so one execute call can cover the data of several events.
 */
package com.taobao.message.platform.eventlistener;

import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.sdk.worker.task.IMergeTask;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseSyncHandlerTask<T> implements IMergeTask<BaseSyncHandlerTask> {
    protected static final String TAG = "BaseSyncHandlerTask";

    protected List<T> mergedData;

    public BaseSyncHandlerTask(Event<?> event) {
        mergedData = new ArrayList<>();
        // getData is called from this constructor before any subclass constructor body runs, so it
        // may use only its argument. A null result leaves the list empty.
        List<T> temp = getData(event);
        if (temp != null) {
            mergedData.addAll(temp);
        }
    }

    @Override
    public void mergeTask(BaseSyncHandlerTask task) {
        // Merging a null task or one with no items changes nothing. Otherwise the other task's
        // items go after this task's items, so arrival order is kept.
        if (task != null && !task.mergedData.isEmpty()) {
            this.mergedData.addAll(task.mergedData);
        }
    }

    public abstract void execute(TaskContext context);

    protected abstract List<T>  getData(Event<?> event);
}
