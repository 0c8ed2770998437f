package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.tree.ContentNode;

/**
 * Builds the plain load-more query: older items before the last loaded index node, or the newest
 * page when none is loaded.
 */
class NodeDataProvider$6$1 extends BaseMsgRunnable {
    final Code val$code;
    final NodeDataProvider$6 this$1;

    NodeDataProvider$6$1(NodeDataProvider$6 this$1, Code code) {
        this.this$1 = this$1;
        this.val$code = code;
    }

    @Override
    public void execute() {
        ListData listData = new ListData();
        ContentNode oldData = this.this$1.this$0.mDataManager.getOldData(new NodeDataProvider$6$1$1(this));
        // With an anchor, the cursor is its sort key and the fetch type is FetchTypeOld. Without
        // one, the cursor is -1 with FetchTypeNew, as for a first page.
        listData.setCursor(oldData != null ? oldData.getSortKey() : -1L);
        listData.setFetchType(oldData != null ? FetchType.FetchTypeOld : FetchType.FetchTypeNew);
        int pageSize;
        if (this.this$1.val$isMessage) {
            // Message pages are fixed at 20 items. Conversation pages follow Env.pageSize().
            pageSize = 20;
        } else {
            pageSize = Env.pageSize();
        }
        listData.setPageSize(pageSize);
        listData.setPagingMode(this.this$1.this$0.mPagingMode);
        // The locate id rides along as extra data. It may be null or empty when nothing is being
        // located.
        listData.setExtData(this.this$1.val$locateMessageid);
        MessageLog.d("NodeDataProvider", "begin loadMore, code = " + this.val$code + ", cursor = " + listData.getCursor() + ", pagingMode = " + this.this$1.this$0.mPagingMode);
        NodeDataProvider$6$1$2 nodeDataProvider$6$1$2 = new NodeDataProvider$6$1$2(this);
        TaskObserver processor = this.this$1.this$0.getProcessor(nodeDataProvider$6$1$2);
        // The task type depends on val$isMessage. The task always runs on val$code, not on the
        // anchor's parent code, and carries loadMoreChainId.
        Task task = Task.obtain(this.this$1.val$isMessage ? 11 : 3, this.val$code, listData);
        task.setTaskId(this.this$1.this$0.loadMoreChainId);
        this.this$1.this$0.mTreeEngine.execute(task, processor, CallContext.obtain(this.this$1.this$0.mIdentifier));
    }
}
