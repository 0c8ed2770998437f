/*
 * One step of a handler chain, called with the task, the result observer and both contexts.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.model.CallContext;

public interface TaskHandler<TD, CD> {

    void execute(Task<TD> task, TaskObserver<CD> baseObserver, ExecuteContext executeContext, CallContext callContext);
}
