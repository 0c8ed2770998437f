/*
 * Copies each content node's "emptyTip" ext string into the node's properties under a type-0
 * PropertyKey, then returns the same list and DataInfo unchanged.
 */
package com.taobao.message.platform.task.action;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.operator.NodeListActionHandler;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.ContentNodeValueUtil;
import com.taobao.message.msgboxtree.util.Pair;
import com.taobao.message.msgboxtree.util.PropertyKey;

import java.util.List;

public class NodeEmptyDescTaskHandler<TD> extends NodeListActionHandler<TD, List<ContentNode>>{
    @Override
    protected Pair<List<ContentNode>, DataInfo> nodeListAction(Task<TD> task, ExecuteStore executeStore, List<ContentNode> data, DataInfo dataInfo) {
        // A null list passes through untouched. Nodes with no ext map, or with a missing or empty
        // tip, are skipped, so any value they already hold for that key stays.
        if(data != null){
            for(ContentNode node: data){
                if(node.getExt() != null){
                    String nodeKey = ValueUtil.getString(node.getExt(), "emptyTip");
                    if(!TextUtils.isEmpty(nodeKey)){
                        ContentNodeValueUtil.putValue(node, new PropertyKey(0, "emptyTip"), nodeKey);
                    }
                }
            }
        }
        return new Pair<>(data, dataInfo);
    }
}
