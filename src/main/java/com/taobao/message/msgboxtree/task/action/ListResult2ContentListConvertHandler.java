/*
 * Unwraps a list result into its content nodes. The action step returns the result's content-node
 * list unchanged and pairs it with the incoming data info, so later handlers receive a plain
 * List<ContentNode>.
 */
package com.taobao.message.msgboxtree.task.action;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.task.action.data.ListResult;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.util.Pair;

import java.util.List;

public class ListResult2ContentListConvertHandler extends ActionHandler<Object ,List<ContentNode>,ListResult>{

    @Override
    protected Pair<List<ContentNode>, DataInfo> action(Task<Object> task, ExecuteStore store, ListResult result, DataInfo dataInfo, CallContext contextInfo) {
        // The store and call context are not used here.
        return new Pair<>(result.getContentNode(),dataInfo);
    }
}
