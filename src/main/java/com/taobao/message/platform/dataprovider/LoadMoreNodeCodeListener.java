package com.taobao.message.platform.dataprovider;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;

/**
 * Node lookup listener for the plain load-more. On success the query is handed to mScheduler.
 */
class LoadMoreNodeCodeListener implements GetResultListener<Code, Void> {
    final NodeDataProvider provider;
    final boolean isMessage;
    final String locateMessageid;
    final GetResultListener listener;

    LoadMoreNodeCodeListener(NodeDataProvider provider, boolean isMessage, String locateMessageid, GetResultListener listener) {
        this.provider = provider;
        this.isMessage = isMessage;
        this.locateMessageid = locateMessageid;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Code code, Void v) {
        this.provider.mScheduler.run(new LoadMoreRunnable(this, code));
    }

    @Override
    public void onError(String errorCode, String message, Void context) {
        this.provider.mLoadingDataFlag = false;
        if (this.listener != null) {
            this.listener.onError(errorCode, message, context);
        }
        // An empty message is tracked as "getNodeFail". The tracking key depends on whether
        // messages or conversations were loading.
        ImMonitorTrackUtil.trackChainSuccessOrFailRate(this.isMessage ? "constant_pull_message" : "chain_constant_conversation_loadmore", false, errorCode, TextUtils.isEmpty(message) ? "getNodeFail" : message, this.provider.loadMoreChainId);
    }
}
