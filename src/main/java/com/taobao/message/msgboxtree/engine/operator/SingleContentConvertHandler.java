/*
 * Takes the first node of a node list as the single result.
 */
package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;

import java.util.List;

public class SingleContentConvertHandler<TD> extends NodeListActionHandler<TD, ContentNode> {
    @Override
    protected Pair<ContentNode, DataInfo> nodeListAction(Task<TD> task, ExecuteStore executeStore, List<ContentNode> nodeList, DataInfo dataInfo) {
        // A null list yields a pair holding a null node rather than a null pair, which
        // ActionHandler would reject.
        if (nodeList == null) {
            return new Pair<>((ContentNode) null, dataInfo);
        }
        // Nodes after the first are ignored. A non-null list must hold at least one node, because
        // get(0) throws on an empty list.
        return new Pair<>(nodeList.get(0), dataInfo);
    }
}
