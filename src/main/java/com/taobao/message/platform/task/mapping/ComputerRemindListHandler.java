package com.taobao.message.platform.task.mapping;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.ContentNodeValueUtil;
import com.taobao.message.msgboxtree.util.Pair;
import com.taobao.message.msgboxtree.util.PropertyKey;

import java.util.List;

/**
 * Maps a list of nodes to their remind count: the sum of the given property (e.g. nonReadNumber).
 */
public class ComputerRemindListHandler extends ActionHandler<Object, Integer, List<ContentNode>> {
    private final PropertyKey mPropertyKey;

    public ComputerRemindListHandler(PropertyKey propertyKey) {
        mPropertyKey = propertyKey;
    }

    @Override
    protected Pair<Integer, DataInfo> action(Task<Object> task, ExecuteStore store, List<ContentNode> nodes, DataInfo dataInfo, CallContext callContext) {
        int count = 0;
        if (nodes != null) {
            for (ContentNode node : nodes) {
                count += Math.max(0, ContentNodeValueUtil.getInteger(node, mPropertyKey));
            }
        }
        return new Pair<>(count, dataInfo);
    }
}
