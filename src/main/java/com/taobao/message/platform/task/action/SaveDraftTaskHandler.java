/*
 * Stores the task's draft text on the changed node as a type-1 "localDraft" property. It then puts
 * the node's local property map into the change record under "localData". If the node or the draft
 * is null nothing is written, and the data and DataInfo pass through unchanged.
 */
package com.taobao.message.platform.task.action;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.engine.operator.data.NodeChangedData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.ContentNodeValueUtil;
import com.taobao.message.msgboxtree.util.Pair;
import com.taobao.message.msgboxtree.util.PropertyKey;
import com.taobao.message.platform.task.action.data.SaveDraftData;

import java.util.Map;

public class SaveDraftTaskHandler extends ActionHandler<SaveDraftData, NodeChangedData, NodeChangedData> {
    @Override
    protected Pair<NodeChangedData, DataInfo> action(Task<SaveDraftData> task, ExecuteStore executeStore, NodeChangedData data, DataInfo dataInfo, CallContext callContext) {
        // data and task.getData() are dereferenced without checks, so both must be non-null. An
        // empty draft string is still written.
        ContentNode node = data.getContentNode();
        String draft = task.getData().getDraft();
        if(node != null && draft != null){
            ContentNodeValueUtil.putValue(node, new PropertyKey(1, "localDraft"), draft);
            // "localData" is the same change-map key that RemoveMessageLastMessageUpdateHandler
            // fills.
            Map<String, Object> changeDataMap = data.getChangedRecoder().getChangedMap();
            if(changeDataMap != null && node.getLocalPropertyMap() != null) {
                changeDataMap.put("localData", node.getLocalPropertyMap());
            }
        }
        return new Pair<>(data, dataInfo);
    }
}
