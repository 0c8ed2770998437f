/*
 * Engine contract combining task execution, per-type handler chain setup, an execute overload that
 * takes a Scheduler, and access to the tree.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.core.Scheduler;
import com.taobao.message.msgboxtree.tree.Tree;

public interface TreeEngine extends TreeExecutor, ChainConfigSupport{
    <T> void execute(Task task, TaskObserver<T> baseObserver, Scheduler scheduler, CallContext callContext);
    Tree getTree();
}
