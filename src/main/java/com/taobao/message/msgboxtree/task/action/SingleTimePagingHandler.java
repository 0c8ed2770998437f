/*
 * Trims a list of content nodes to one page when the task's ListData asks for single paging mode.
 * check admits only such tasks. action either hands the incoming list back untouched for seller
 * requests that carry extData, or sorts it for the target node and filters it by node type, page
 * size and whether the cursor reaches the end segment. The DataInfo passes through unchanged in
 * both cases.
 */
package com.taobao.message.msgboxtree.task.action;

import android.text.TextUtils;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.check.TaskCheckable;
import com.taobao.message.msgboxtree.engine.helper.NodeHelper;
import com.taobao.message.msgboxtree.engine.operator.ActionHandler;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.Node;
import com.taobao.message.msgboxtree.util.Pair;

import java.util.List;

public class SingleTimePagingHandler extends ActionHandler<ListData, List<ContentNode>, List<ContentNode>> implements TaskCheckable<ListData> {
    private NodeHelper mNodeHelper = new NodeHelper();

    /**
     * Single mode is ListData's default, so any ListData never given
     * setPagingMode(PAGING_MODE_ALL) is handled here.
     */
    @Override
    public boolean check(Task<ListData> task) {
        return task.getData().getPagingMode() == ListData.PAGING_MODE_SINGLE;
    }

    @Override
    protected Pair<List<ContentNode>, DataInfo> action(Task<ListData> task, ExecuteStore store, List<ContentNode> param, DataInfo dataInfo, CallContext callContext) {
        Node node = task.getTree().getNode(task.getTarget());

        if(!TextUtils.isEmpty(task.getData().getExtData()) && Env.isSeller()) {
            //本方案中，默认只有卖家才有自定义页处理的场景
            //返回给接口层处理
            return new Pair<>(param,dataInfo);
        }

        // Stays null when param is null, so a missing upstream list yields a null list in the
        // returned pair rather than an empty one.
        List<ContentNode> nodes = null;
        if(param!=null) {
            mNodeHelper.sort(node, param);
            //过滤数据，判断类型，
            boolean isEnd = mNodeHelper.isObtainEndSegment(task.getData().getCursor(), task.getData().getFetchType());
            nodes = mNodeHelper.filter(param, task.getData().getPagingNodeType(), isEnd, task.getData().getPageSize());
        }
        return new Pair(nodes, dataInfo);
    }
}
