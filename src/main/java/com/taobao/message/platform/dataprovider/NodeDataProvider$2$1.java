package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.common.inter.service.type.FetchType;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.util.Env;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.task.action.data.ListData;

/**
 * Runs on mScheduler after the node lookup succeeds, and requests the newest page under that node
 * from the tree engine.
 */
class NodeDataProvider$2$1 extends BaseMsgRunnable {
    final NodeDataProvider$2 this$1;
    final Code val$data;

    NodeDataProvider$2$1(NodeDataProvider$2 this$1, Code code) {
        this.this$1 = this$1;
        this.val$data = code;
    }

    @Override
    public void execute() {
        ListData listData = new ListData();
        // A refresh always starts at cursor -1 with FetchTypeNew, whatever is already loaded.
        listData.setCursor(-1L);
        listData.setFetchType(FetchType.FetchTypeNew);
        listData.setPageSize(Env.pageSize());
        listData.setPagingMode(this.this$1.this$0.mPagingMode);
        NodeDataProvider$2$1$1 resultListener = new NodeDataProvider$2$1$1(this);
        // sellers and buyers refresh through different processors
        NodeDataProvider.LocalPriorityDataProcessor processor = Env.isSeller()
                ? this.this$1.this$0.new RefreshDataProcessor(resultListener)
                : this.this$1.this$0.new BuyerRefreshDataProcessor(resultListener);
        Task obtain = Task.obtain(3, this.val$data, listData);
        // The task carries the chain id, the same id the result listener uses for cost-time and
        // failure tracking.
        obtain.setTaskId(this.this$1.val$chainId);
        this.this$1.this$0.mTreeEngine.execute(obtain, processor, CallContext.obtain(this.this$1.this$0.mIdentifier));
    }
}
