package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.util.MessageLog;

/**
 * Node lookup listener for the filtered load-more (unread, starred, star tag). On success the
 * query is handed to mScheduler.
 */
class FilterLoadMoreNodeCodeListener implements GetResultListener<Code, Void> {
    final NodeDataProvider provider;
    final boolean onlyUnread;
    final boolean onlyStared;
    final String starTag;
    final long curTime;
    final GetResultListener listener;
    final String chainId;

    FilterLoadMoreNodeCodeListener(NodeDataProvider provider, boolean onlyUnread, boolean onlyStared, String starTag, long curTime, GetResultListener listener, String chainId) {
        this.provider = provider;
        this.onlyUnread = onlyUnread;
        this.onlyStared = onlyStared;
        this.starTag = starTag;
        this.curTime = curTime;
        this.listener = listener;
        this.chainId = chainId;
    }

    @Override
    public void onSuccess(Code code, Void v) {
        this.provider.mScheduler.run(new FilterLoadMoreRunnable(this, code));
    }

    @Override
    public void onError(String component, String errorCode, Void context) {
        MessageLog.e("NodeDataProvider", component, errorCode);
        this.provider.mLoadingDataFlag = false;
        if (this.listener != null) {
            this.listener.onError(component, errorCode, context);
        }
        // This is always tracked as "GetNodeFail", whatever error code arrived.
        ImMonitorTrackUtil.trackChainSuccessOrFailRate("chain_constant_conversation_loadmore", false, component, "GetNodeFail", this.chainId);
    }
}
