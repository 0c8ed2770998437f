/*
 * Narrows the node hook further to value, which sees only the node and its dataInfo, not the task
 * or the store.
 */
package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;

public abstract class NodeValueHandler<TD, CD> extends NodeActionHandler<TD, CD> {
    @Override
    protected Pair nodeAction(Task task, ExecuteStore store, ContentNode node, DataInfo dataInfo) {
        return value(node, dataInfo);
    }

    protected abstract Pair<CD, DataInfo> value(ContentNode node, DataInfo dataInfo);
}
