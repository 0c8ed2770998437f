/*
 * An observer that wraps another observer through SafeTaskObserver and also carries the task,
 * execute context and call context it was created for. Subclasses such as CountDownProcessObserver
 * can then read these values when they handle callbacks.
 */
package com.taobao.message.msgboxtree.engine.helper;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;

public class ProcessObserver<T> extends SafeTaskObserver<T> {
    private Task task;

    private ExecuteContext executeContext;

    private CallContext callContext;

    public ProcessObserver(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
        super(observer);
        this.task = task;
        this.executeContext = executeContext;
        this.callContext = callContext;
    }

    public Task getTask() {
        return task;
    }

    public ExecuteContext getExecuteContext() {
        return executeContext;
    }

    public CallContext getCallContext() {
        return callContext;
    }
}
