/*
 * Wraps a content node in NodeChangedData together with a fresh change record stamped with the
 * current time, and passes dataInfo through untouched.
 */
package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.msgboxtree.engine.operator.data.NodeChangedData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;
import com.taobao.message.ripple.datasource.dataobject.ChangedRecoder;

import java.util.HashMap;

public class NodeChangedConvertHandler<TD> extends NodeValueHandler<TD, NodeChangedData> {
    @Override
    protected Pair<NodeChangedData, DataInfo> value(ContentNode node, DataInfo dataInfo) {
        NodeChangedData nodeChangedData = new NodeChangedData();
        nodeChangedData.setContentNode(node);
        ChangedRecoder recoder = new ChangedRecoder();
        // The record is keyed by the node's data code, so node must be non-null here.
        recoder.setEntryCode(node.getDataCode());

        // The changed map starts empty, sized for a few entries.
        recoder.setChangedMap(new HashMap<>(4));
        recoder.setChangedTime(TimeStamp.getCurrentTimeStamp());
        nodeChangedData.setChangedRecoder(recoder);
        return new Pair<>(nodeChangedData, dataInfo);
    }
}
