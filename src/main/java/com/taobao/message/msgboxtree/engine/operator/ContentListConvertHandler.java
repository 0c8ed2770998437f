/*
 * Wraps a single content node in a one-element list, so a node result can feed list-based
 * handlers.
 */
package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;

import java.util.Collections;
import java.util.List;

public class ContentListConvertHandler<TD> extends NodeActionHandler<TD, List<ContentNode>> {
    @Override
    protected Pair<List<ContentNode>, DataInfo> nodeAction(Task<TD> task, ExecuteStore executeStore, ContentNode nodeChangedData, DataInfo dataInfo) {
        // A null node yields a pair holding a null list rather than a null pair, which
        // ActionHandler would reject.
        if (nodeChangedData == null) {
            return new Pair<>((List<ContentNode>) null, dataInfo);
        }
        // singletonList is immutable, so later handlers cannot add to or remove from this list.
        return new Pair<>(Collections.singletonList(nodeChangedData), dataInfo);
    }
}
