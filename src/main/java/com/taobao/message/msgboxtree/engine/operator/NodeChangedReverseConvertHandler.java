/*
 * Undoes the NodeChangedData wrapping: it returns the contained content node and marks that node
 * for reporting when the data asks for it.
 */
package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.operator.data.NodeChangedData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;

public class NodeChangedReverseConvertHandler<TD> extends ActionHandler<TD, ContentNode, NodeChangedData> {

    /**
     * Key written into the node's ext map, with the value 1, when reporting is needed.
     */
    public final static String REPORT_NODE = "report_node";

    @Override
    protected Pair<ContentNode, DataInfo> action(Task<TD> task, ExecuteStore store, NodeChangedData nodeChangedData, DataInfo dataInfo, CallContext callContext) {
        ContentNode contentNode = nodeChangedData.getContentNode();
        if (nodeChangedData.isNeedReport()) {
            // This changes the same node instance that is returned, so the mark is seen by
            // everyone holding it. The ext map must already exist.
            nodeChangedData.getContentNode().getExt().put(REPORT_NODE, 1);
        }
        return new Pair<>(contentNode, dataInfo);
    }
}
