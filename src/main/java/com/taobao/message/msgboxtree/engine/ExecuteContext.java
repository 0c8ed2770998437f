package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.model.CallContext;

/**
 * What a TaskHandler gets of its chain: pass on to the next handler, run another task, share values.
 */
public interface ExecuteContext {
    ExecuteStore getStore();

    <T> void next(TaskObserver<T> observer);

    <T> void invoke(Task task, TaskObserver<T> observer, CallContext callContext);
}
