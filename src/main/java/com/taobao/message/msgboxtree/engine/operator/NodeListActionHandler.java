/*
 * List counterpart of NodeActionHandler. The final action passes the node list, store and dataInfo
 * to nodeListAction and drops the call context.
 */
package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;

import java.util.List;

public abstract class NodeListActionHandler<TD, CD> extends ActionHandler<TD, CD, List<ContentNode>> {
    /**
     * nodeList is whatever the next handler emitted and may be null.
     */
    protected abstract Pair<CD, DataInfo> nodeListAction(Task<TD> task, ExecuteStore executeStore, List<ContentNode> nodeList, DataInfo dataInfo);

    @Override
    protected final Pair<CD, DataInfo> action(Task<TD> task, ExecuteStore executeStore, List<ContentNode> nodeList, DataInfo dataInfo, CallContext callContext) {
        return nodeListAction(task, executeStore, nodeList, dataInfo);
    }

}
