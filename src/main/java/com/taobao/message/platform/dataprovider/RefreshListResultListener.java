/*
 * Relays the result of a full list refresh to the caller's listener and updates provider state. A
 * non-empty list from cache or success clears sessionListEmpty. Success also clears the first-load
 * and loading flags, while error clears only the loading flag. Both success and error then send a
 * global refresh task for the same code, track the load-conversation chain, and count an
 * empty-list event when sessionListEmpty is still set.
 */
package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;

import java.util.List;

class RefreshListResultListener implements GetResultCacheListener<List<Code>, Void> {
    final RefreshListRunnable runnable;

    RefreshListResultListener(RefreshListRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onCache(List<Code> list, Void v) {
        GetResultListener getResultListener = this.runnable.nodeCodeListener.listener;
        if (getResultListener != null && (getResultListener instanceof GetResultCacheListener)) {
            ((GetResultCacheListener) getResultListener).onCache(null, v);
        }
        // A null or empty cached list leaves sessionListEmpty as it was.
        if (!(list == null || list.isEmpty())) {
            this.runnable.nodeCodeListener.provider.sessionListEmpty = false;
        }
    }

    @Override
    public void onSuccess(List<Code> list, Void v) {
        MessageLog.d("NodeDataProvider", "refresh, onSuccess(" + (list == null ? 0 : list.size()) + ")");
        if (this.runnable.nodeCodeListener.listener != null) {
            this.runnable.nodeCodeListener.listener.onSuccess(null, null);
        }
        // mFirstFlag is cleared only on success; after an error it stays set.
        this.runnable.nodeCodeListener.provider.mFirstFlag = false;
        this.runnable.nodeCodeListener.provider.mLoadingDataFlag = false;
        // The global refresh is sent on both success and failure. It uses the listener's
        // callContext and this runnable's code.
        this.runnable.nodeCodeListener.provider.sendGlobalRefreshTask(this.runnable.nodeCodeListener.callContext, this.runnable.code);
        ImMonitorTrackUtil.trackChainCostTime("constant_load_conversation", this.runnable.nodeCodeListener.chainId);
        // The flag is updated before the check, so a non-empty success is never counted as empty.
        if (!(list == null || list.isEmpty())) {
            this.runnable.nodeCodeListener.provider.sessionListEmpty = false;
        }
        if (this.runnable.nodeCodeListener.provider.sessionListEmpty) {
            MsgMonitor.commitCount("im", "im_majorchain_sessionlist_empty", "onSuccess method Return Empty", 1.0d);
        }
    }

    @Override
    public void onError(String component, String errorCode, Void context) {
        MessageLog.e("NodeDataProvider", component, errorCode);
        this.runnable.nodeCodeListener.provider.mLoadingDataFlag = false;
        if (this.runnable.nodeCodeListener.listener != null) {
            this.runnable.nodeCodeListener.listener.onError(component, errorCode, context);
        }
        this.runnable.nodeCodeListener.provider.sendGlobalRefreshTask(this.runnable.nodeCodeListener.callContext, this.runnable.code);
        ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_load_conversation", false, component, errorCode, this.runnable.nodeCodeListener.chainId);
        if (this.runnable.nodeCodeListener.provider.sessionListEmpty) {
            MsgMonitor.commitCount("im", "im_majorchain_sessionlist_empty", "errorCode: " + component + "errorMsg: " + errorCode, 1.0d);
        }
    }
}
