/*
 * Runs a task and reports to an observer, with an optional timeout in milliseconds.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.model.CallContext;

public interface TreeExecutor {

    <T> void execute(Task task, TaskObserver<T> observer, CallContext callContext);

    <T> void execute(Task task, TaskObserver<T> observer, long timeoutMills, CallContext callContext);
}
