/*
 * Starts a full refresh of the list under code. It requests the newest page from cursor -1 and
 * chooses the seller or buyer refresh processor. It then runs a LIST task tagged with the
 * listener's chainId on the tree engine, and results reach RefreshListResultListener through that
 * processor.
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

class RefreshListRunnable extends BaseMsgRunnable {
    final RefreshNodeCodeListener nodeCodeListener;
    final Code code;

    RefreshListRunnable(RefreshNodeCodeListener nodeCodeListener, Code code) {
        this.nodeCodeListener = nodeCodeListener;
        this.code = code;
    }

    @Override
    public void execute() {
        ListData listData = new ListData();
        // Cursor -1 with FetchTypeNew asks for the newest page instead of continuing from an
        // anchor node.
        listData.setCursor(-1L);
        listData.setFetchType(FetchType.FetchTypeNew);
        listData.setPageSize(Env.pageSize());
        listData.setPagingMode(this.nodeCodeListener.provider.mPagingMode);
        RefreshListResultListener resultListener = new RefreshListResultListener(this);
        // sellers and buyers refresh through different processors
        NodeDataProvider.LocalPriorityDataProcessor processor = Env.isSeller()
                ? this.nodeCodeListener.provider.new RefreshDataProcessor(resultListener)
                : this.nodeCodeListener.provider.new BuyerRefreshDataProcessor(resultListener);
        Task task = Task.obtain(NodeTaskType.LIST, this.code, listData);
        // chainId lets this task match the chain that RefreshListResultListener tracks when it
        // completes.
        task.setTaskId(this.nodeCodeListener.chainId);
        this.nodeCodeListener.provider.mTreeEngine.execute(task, processor, CallContext.obtain(this.nodeCodeListener.provider.mIdentifier));
    }
}
