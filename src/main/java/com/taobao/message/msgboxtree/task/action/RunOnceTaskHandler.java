/*
 * Lets the rest of the handler chain run only once per target, tracked by an "isRunOnce" flag kept
 * in the execution context's store under the task's target.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;

public class RunOnceTaskHandler implements TaskHandler {

    private static final String IS_RUN_ONCE = "isRunOnce";

    @Override
    public void execute(Task task, final TaskObserver observer, ExecuteContext executeContext,CallContext callContext) {
        // A missing flag counts as not run yet.
        Boolean isRunOnce = (Boolean) executeContext.getStore().get(task.getTarget(), IS_RUN_ONCE);
        if (isRunOnce == null || !isRunOnce) {
            // The flag is set before next is called, so a repeat call for the same target arriving
            // during or after the first run only completes. Nothing shown here clears the flag.
            executeContext.getStore().put(task.getTarget(), IS_RUN_ONCE, true);
            // The wrapper forwards every callback and tolerates a null observer.
            executeContext.next(new TaskObserver<Object>() {
                @Override
                public void onData(Object data, DataInfo dataInfo) {
                    if (observer != null) {
                        observer.onData(data, dataInfo);
                    }
                }

                @Override
                public void onCompleted() {
                    if (observer != null) {
                        observer.onCompleted();
                    }
                }

                @Override
                public void onError(String code, String msg, Object info) {
                    if (observer != null) {
                        observer.onError(code, msg, info);
                    }
                }
            });
        } else if (observer != null) {
            // A repeat call gets completion with no data.
            observer.onCompleted();
        }
    }
}
