/*
 * Requests the next page for this runnable's code. It asks the data manager for the current anchor
 * node, builds a ListData from it, and submits a LIST or LIST_MESSAGE task to the tree engine.
 * Results flow through the provider's processor, which wraps a LoadMoreResultListener built on
 * this runnable.
 */
package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.tree.ContentNode;

class LoadMoreRunnable extends BaseMsgRunnable {
    final Code code;
    final LoadMoreNodeCodeListener nodeCodeListener;

    LoadMoreRunnable(LoadMoreNodeCodeListener nodeCodeListener, Code code) {
        this.nodeCodeListener = nodeCodeListener;
        this.code = code;
    }

    @Override
    public void execute() {
        ListData listData = new ListData();
        ContentNode oldData = this.nodeCodeListener.provider.mDataManager.getOldData(new LoadMoreIndexNodeChecker(this));
        // With an anchor, paging goes backward from its sort key using FetchTypeOld. With no
        // anchor, cursor -1 and FetchTypeNew ask for the newest page.
        listData.setCursor(oldData != null ? oldData.getSortKey() : -1L);
        listData.setFetchType(oldData != null ? FetchType.FetchTypeOld : FetchType.FetchTypeNew);
        int pageSize;
        // Message lists use a fixed page size of 20, and other lists take their page size from
        // Env.
        if (this.nodeCodeListener.isMessage) {
            pageSize = 20;
        } else {
            pageSize = Env.pageSize();
        }
        listData.setPageSize(pageSize);
        listData.setPagingMode(this.nodeCodeListener.provider.mPagingMode);
        // locateMessageid travels in the ListData extra data slot.
        listData.setExtData(this.nodeCodeListener.locateMessageid);
        MessageLog.d("NodeDataProvider", "begin loadMore, code = " + this.code + ", cursor = " + listData.getCursor() + ", pagingMode = " + this.nodeCodeListener.provider.mPagingMode);
        LoadMoreResultListener resultListener = new LoadMoreResultListener(this);
        TaskObserver processor = this.nodeCodeListener.provider.getProcessor(resultListener);
        // The task type depends on isMessage. The task always runs on code, not on the
        // anchor's parent code, and carries loadMoreChainId.
        Task task = Task.obtain(this.nodeCodeListener.isMessage ? NodeTaskType.LIST_MESSAGE : NodeTaskType.LIST, this.code, listData);
        // Tagging the task with loadMoreChainId ties it to the provider's load-more chain.
        task.setTaskId(this.nodeCodeListener.provider.loadMoreChainId);
        this.nodeCodeListener.provider.mTreeEngine.execute(task, processor, CallContext.obtain(this.nodeCodeListener.provider.mIdentifier));
    }
}
