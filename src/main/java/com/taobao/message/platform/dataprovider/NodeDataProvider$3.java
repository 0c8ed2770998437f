package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.util.MessageLog;

/**
 * Node lookup listener for the filtered load-more (unread, starred, star tag). On success the
 * query is handed to mScheduler.
 */
class NodeDataProvider$3 implements GetResultListener<Code, Void> {
    final NodeDataProvider this$0;
    final boolean val$onlyUnread;
    final boolean val$onlyStared;
    final String val$starTag;
    final long val$curTime;
    final GetResultListener val$listener;
    final String val$chainId;

    NodeDataProvider$3(NodeDataProvider this$0, boolean onlyUnread, boolean onlyStared, String starTag, long curTime, GetResultListener getResultListener, String chainId) {
        this.this$0 = this$0;
        this.val$onlyUnread = onlyUnread;
        this.val$onlyStared = onlyStared;
        this.val$starTag = starTag;
        this.val$curTime = curTime;
        this.val$listener = getResultListener;
        this.val$chainId = chainId;
    }

    @Override
    public void onSuccess(Code code, Void v) {
        this.this$0.mScheduler.run(new NodeDataProvider$3$1(this, code));
    }

    @Override
    public void onError(String component, String errorCode, Void context) {
        MessageLog.e("NodeDataProvider", component, errorCode);
        if (this.val$listener != null) {
            // mLoadingDataFlag is reset here only when a listener was given.
            this.this$0.mLoadingDataFlag = false;
            this.val$listener.onError(component, errorCode, context);
        }
        // This is always tracked as "GetNodeFail", whatever error code arrived.
        ImMonitorTrackUtil.trackChainSuccessOrFailRate("chain_constant_conversation_loadmore", false, component, "GetNodeFail", this.val$chainId);
    }
}
