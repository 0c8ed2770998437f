package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;

import java.util.List;

/**
 * Result listener for the refresh list request. It forwards to the caller's listener without the
 * list data and keeps the provider's flags and the empty-session-list monitor in step.
 */
class NodeDataProvider$2$1$1 implements GetResultCacheListener<List<Code>, Void> {
    final NodeDataProvider$2$1 this$2;

    NodeDataProvider$2$1$1(NodeDataProvider$2$1 nodeDataProvider$2$1) {
        this.this$2 = nodeDataProvider$2$1;
    }

    @Override
    public void onCache(List<Code> list, Void v) {
        // The caller gets onCache only if it also implements GetResultCacheListener, and it always
        // gets null instead of the cached list.
        GetResultListener getResultListener = this.this$2.this$1.val$listener;
        if (getResultListener != null && (getResultListener instanceof GetResultCacheListener)) {
            ((GetResultCacheListener) getResultListener).onCache(null, v);
        }
        // A non-empty cache result clears sessionListEmpty, so a later empty onSuccess is not
        // counted as an empty session list.
        if (!(list == null || list.isEmpty())) {
            this.this$2.this$1.this$0.sessionListEmpty = false;
        }
    }

    @Override
    public void onSuccess(List<Code> list, Void v) {
        MessageLog.d("NodeDataProvider", "refresh, onSuccess(" + (list == null ? 0 : list.size()) + ")");
        if (this.this$2.this$1.val$listener != null) {
            this.this$2.this$1.val$listener.onSuccess(null, null);
        }
        // mFirstFlag is cleared only on success. onError leaves it as it was and resets only the
        // loading flag.
        this.this$2.this$1.this$0.mFirstFlag = false;
        this.this$2.this$1.this$0.mLoadingDataFlag = false;
        this.this$2.this$1.this$0.sendGlobalRefreshTask(this.this$2.this$1.val$callContext, this.this$2.val$data);
        ImMonitorTrackUtil.trackChainCostTime("constant_load_conversation", this.this$2.this$1.val$chainId);
        if (!(list == null || list.isEmpty())) {
            this.this$2.this$1.this$0.sessionListEmpty = false;
        }
        // This is counted only when neither the cache nor this result delivered any item.
        if (this.this$2.this$1.this$0.sessionListEmpty) {
            MsgMonitor.commitCount("im", "im_majorchain_sessionlist_empty", "onSuccess method Return Empty", 1.0d);
        }
    }

    @Override
    public void onError(String component, String errorCode, Void context) {
        MessageLog.e("NodeDataProvider", component, errorCode);
        this.this$2.this$1.this$0.mLoadingDataFlag = false;
        if (this.this$2.this$1.val$listener != null) {
            this.this$2.this$1.val$listener.onError(component, errorCode, context);
        }
        // The global refresh task is sent on failure too, the same as on success.
        this.this$2.this$1.this$0.sendGlobalRefreshTask(this.this$2.this$1.val$callContext, this.this$2.val$data);
        ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_load_conversation", false, component, errorCode, this.this$2.this$1.val$chainId);
        if (this.this$2.this$1.this$0.sessionListEmpty) {
            MsgMonitor.commitCount("im", "im_majorchain_sessionlist_empty", "errorCode: " + component + "errorMsg: " + errorCode, 1.0d);
        }
    }
}
