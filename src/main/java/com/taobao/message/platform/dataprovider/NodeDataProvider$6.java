package com.taobao.message.platform.dataprovider;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;

/**
 * Node lookup listener for the plain load-more. On success the query is handed to mScheduler.
 */
class NodeDataProvider$6 implements GetResultListener<Code, Void> {
    final NodeDataProvider this$0;
    final boolean val$isMessage;
    final String val$locateMessageid;
    final GetResultListener val$listener;

    NodeDataProvider$6(NodeDataProvider this$0, boolean isMessage, String locateMessageid, GetResultListener getResultListener) {
        this.this$0 = this$0;
        this.val$isMessage = isMessage;
        this.val$locateMessageid = locateMessageid;
        this.val$listener = getResultListener;
    }

    @Override
    public void onSuccess(Code code, Void v) {
        this.this$0.mScheduler.run(new NodeDataProvider$6$1(this, code));
    }

    @Override
    public void onError(String errorCode, String message, Void context) {
        if (this.val$listener != null) {
            this.val$listener.onError(errorCode, message, context);
        }
        // An empty message is tracked as "getNodeFail". The tracking key depends on whether
        // messages or conversations were loading.
        ImMonitorTrackUtil.trackChainSuccessOrFailRate(this.val$isMessage ? "constant_pull_message" : "chain_constant_conversation_loadmore", false, errorCode, TextUtils.isEmpty(message) ? "getNodeFail" : message, this.this$0.loadMoreChainId);
    }
}
