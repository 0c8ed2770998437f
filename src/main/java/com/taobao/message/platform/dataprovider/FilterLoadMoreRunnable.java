/*
 * Builds and submits the first page request of a filtered load-more. It finds the anchor node
 * through the data manager and sets the cursor from the anchor's sort key. It then runs an
 * INIT_PAGE task on the tree engine with the unread, starred and star-tag filters.
 * FilterLoadMoreFirstTaskObserver receives the result along with the same ListData and starting
 * cursor.
 */
package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.util.Env;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.tree.ContentNode;
import com.taobao.message.msgboxtree.tree.NodeConstant;

class FilterLoadMoreRunnable extends BaseMsgRunnable {
    final Code code;
    final FilterLoadMoreNodeCodeListener nodeCodeListener;

    FilterLoadMoreRunnable(FilterLoadMoreNodeCodeListener nodeCodeListener, Code code) {
        this.nodeCodeListener = nodeCodeListener;
        this.code = code;
    }

    @Override
    public void execute() {
        NodeChecker nodeChecker = new FilterLoadMoreIndexNodeChecker(this);
        ContentNode oldData = this.nodeCodeListener.provider.mDataManager.getOldData(nodeChecker);
        ListData listData = new ListData();
        // Without an anchor the cursor is -1. An anchor with sort key 500 gives cursor 500, and
        // that value is also handed to the observer.
        long sortKey = oldData != null ? oldData.getSortKey() : -1L;
        listData.setCursor(sortKey);
        listData.setFetchType(FetchType.FetchTypeNew);
        listData.setPageSize(Env.pageSize());
        listData.setPagingMode(this.nodeCodeListener.provider.mPagingMode);
        // Paging counts session nodes only, and starTag travels in the extra data slot.
        listData.setPagingNodeType(NodeConstant.TYPE_SESSION);
        listData.setOnlyUnread(this.nodeCodeListener.onlyUnread);
        listData.setOnlyStared(this.nodeCodeListener.onlyStared);
        listData.setExtData(this.nodeCodeListener.starTag);
        // The task targets the anchor's parent code when an anchor exists, otherwise this
        // runnable's code.
        this.nodeCodeListener.provider.mTreeEngine.execute(Task.obtain(NodeTaskType.INIT_PAGE, oldData != null ? oldData.getParentCode() : this.code, listData), new FilterLoadMoreFirstTaskObserver(this, listData, sortKey), CallContext.obtain(this.nodeCodeListener.provider.mIdentifier));
    }
}
