package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.task.action.data.ListData;

/**
 * Observer for the first tree task of the filtered load-more. Only when that task completes is the
 * list request issued, from the same cursor.
 */
class NodeDataProvider$3$1$2 implements TaskObserver<Object> {
    final ListData val$listTaskData;
    final long val$sortKey;
    final NodeDataProvider$3$1 this$2;

    NodeDataProvider$3$1$2(NodeDataProvider$3$1 this$2, ListData listData, long sortKey) {
        this.this$2 = this$2;
        this.val$listTaskData = listData;
        this.val$sortKey = sortKey;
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
        this.this$2.this$1.this$0.mLoadingDataFlag = false;
        if (this.this$2.this$1.val$listener != null) {
            this.this$2.this$1.val$listener.onError(component, errorCode, context);
        }
        ImMonitorTrackUtil.trackChainSuccessOrFailRate("chain_constant_conversation_loadmore", false, component, errorCode, this.this$2.this$1.val$chainId);
    }

    @Override
    public void onCompleted() {
        // The time is measured from val$curTime to the end of the first task. It does not include
        // the list request that follows.
        ImMonitorTrackUtil.trackIMSdkConversationLoadMore("im_monitor_measure_conversation_loadmore_db", MsgKitTimeUtil.getCurrentTimeStamp() - this.this$2.this$1.val$curTime);
        requestList();
    }

    private void requestList() {
        NodeDataProvider$3$1$2$1 nodeDataProvider$3$1$2$1 = new NodeDataProvider$3$1$2$1(this);
        // The cursor is set back to the sort key captured earlier (-1 when there was no anchor),
        // on the same ListData the first task received.
        this.val$listTaskData.setCursor(this.val$sortKey);
        // Unread-only requests use UnReadDataProcessor with false. Every other filter uses the
        // provider's usual processor.
        TaskObserver unReadDataProcessor = this.this$2.this$1.val$onlyUnread ? this.this$2.this$1.this$0.new UnReadDataProcessor(nodeDataProvider$3$1$2$1, false) : this.this$2.this$1.this$0.getProcessor(nodeDataProvider$3$1$2$1);
        this.this$2.this$1.this$0.mTreeEngine.execute(Task.obtain(3, this.this$2.val$code, this.val$listTaskData), unReadDataProcessor, CallContext.obtain(this.this$2.this$1.this$0.mIdentifier));
    }
}
