package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.task.NodeTaskType;
import com.taobao.message.msgboxtree.task.action.data.ListData;

/**
 * Observer for the first tree task of the filtered load-more. Only when that task completes is the
 * list request issued, from the same cursor.
 */
class FilterLoadMoreFirstTaskObserver implements TaskObserver<Object> {
    final ListData listTaskData;
    final long sortKey;
    final FilterLoadMoreRunnable runnable;

    FilterLoadMoreFirstTaskObserver(FilterLoadMoreRunnable runnable, ListData listData, long sortKey) {
        this.runnable = runnable;
        this.listTaskData = listData;
        this.sortKey = sortKey;
    }

    /**
     * Intermediate data is ignored. Only completion or an error moves the chain on.
     */
    @Override
    public void onData(Object data, DataInfo dataInfo) {
    }

    @Override
    public void onError(String component, String errorCode, Object context) {
        MessageLog.e("NodeDataProvider", component, errorCode);
        this.runnable.nodeCodeListener.provider.mLoadingDataFlag = false;
        if (this.runnable.nodeCodeListener.listener != null) {
            this.runnable.nodeCodeListener.listener.onError(component, errorCode, context);
        }
        ImMonitorTrackUtil.trackChainSuccessOrFailRate("chain_constant_conversation_loadmore", false, component, errorCode, this.runnable.nodeCodeListener.chainId);
    }

    @Override
    public void onCompleted() {
        // The time is measured from curTime to the end of the first task. It does not include
        // the list request that follows.
        ImMonitorTrackUtil.trackIMSdkConversationLoadMore("im_monitor_measure_conversation_loadmore_db", MsgKitTimeUtil.getCurrentTimeStamp() - this.runnable.nodeCodeListener.curTime);
        requestList();
    }

    private void requestList() {
        FilterLoadMoreResultListener resultListener = new FilterLoadMoreResultListener(this);
        // The cursor is set back to the sort key captured earlier (-1 when there was no anchor),
        // on the same ListData the first task received.
        this.listTaskData.setCursor(this.sortKey);
        // Unread-only requests use UnReadDataProcessor with false. Every other filter uses the
        // provider's usual processor.
        TaskObserver processor = this.runnable.nodeCodeListener.onlyUnread ? this.runnable.nodeCodeListener.provider.new UnReadDataProcessor(resultListener, false) : this.runnable.nodeCodeListener.provider.getProcessor(resultListener);
        this.runnable.nodeCodeListener.provider.mTreeEngine.execute(Task.obtain(NodeTaskType.LIST, this.runnable.code, this.listTaskData), processor, CallContext.obtain(this.runnable.nodeCodeListener.provider.mIdentifier));
    }
}
