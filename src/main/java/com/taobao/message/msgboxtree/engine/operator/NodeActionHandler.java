/*
 * Narrows ActionHandler to node input. The final action drops the call context and passes the
 * task, store, node and dataInfo on to nodeAction, which subclasses implement.
 */
package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;

/**
 * 输入为节点的handler，封装且精简后的ACTION
 *
 */
public abstract class NodeActionHandler<TD, CD> extends ActionHandler<TD, CD, ContentNode> {

    /**
     * Receives the node emitted by the next handler. The CallContext is not available at this
     * level.
     */
    protected abstract Pair<CD, DataInfo> nodeAction(Task<TD> task, ExecuteStore store, ContentNode node, DataInfo dataInfo);

    @Override
    protected final Pair<CD, DataInfo> action(Task<TD> task, ExecuteStore store, ContentNode node, DataInfo dataInfo, CallContext callContext) {
        return nodeAction(task, store, node, dataInfo);
    }
}
