package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.util.Env;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.task.action.data.ListData;
import com.taobao.message.msgboxtree.tree.ContentNode;

/**
 * Builds the filtered load-more query, anchored at the last loaded index node when there is one.
 */
class NodeDataProvider$3$1 extends BaseMsgRunnable {
    final Code val$code;
    final NodeDataProvider$3 this$1;

    NodeDataProvider$3$1(NodeDataProvider$3 this$1, Code code) {
        this.this$1 = this$1;
        this.val$code = code;
    }

    @Override
    public void execute() {
        NodeChecker nodeChecker = new NodeDataProvider$3$1$1(this);
        ContentNode oldData = this.this$1.this$0.mDataManager.getOldData(nodeChecker);
        ListData listData = new ListData();
        // With no loaded index node the cursor is -1 and the task runs on the looked-up code.
        // Otherwise it runs on the anchor's parent code.
        long sortKey = oldData != null ? oldData.getSortKey() : -1L;
        listData.setCursor(sortKey);
        // FetchTypeNew is kept even when paging from an anchor. The plain load-more switches to
        // FetchTypeOld instead.
        listData.setFetchType(FetchType.FetchTypeNew);
        listData.setPageSize(Env.pageSize());
        listData.setPagingMode(this.this$1.this$0.mPagingMode);
        listData.setPagingNodeType(1);
        listData.setOnlyUnread(this.this$1.val$onlyUnread);
        listData.setOnlyStared(this.this$1.val$onlyStared);
        listData.setExtData(this.this$1.val$starTag);
        this.this$1.this$0.mTreeEngine.execute(Task.obtain(12, oldData != null ? oldData.getParentCode() : this.val$code, listData), new NodeDataProvider$3$1$2(this, listData, sortKey), CallContext.obtain(this.this$1.this$0.mIdentifier));
    }
}
