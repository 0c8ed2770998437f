/*
 * Chooses how each child task is built by whether the child node is virtual. Subclasses supply one
 * builder for virtual nodes and one for real nodes. Either builder may return null to skip the
 * node.
 */
package com.taobao.message.msgboxtree.engine.dispatch;

import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.tree.Node;

public abstract class VirtualDispatcher<TD, CD> extends BaseDispatcher<TD, CD> {
    @Override
    protected final Task getTask(Task<TD> task, Node node) {
        return node.isVirtual() ? getVirtualTask(task, node) : getRealTask(task, node);
    }

    protected abstract Task getVirtualTask(Task<TD> task, Node node);

    protected abstract Task getRealTask(Task<TD> task, Node node);


}
