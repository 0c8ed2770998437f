/*
 * Passes the outcome of a filtered load-more back to the caller's listener. It reaches shared
 * state through the chain firstTaskObserver, runnable, nodeCodeListener and provider. On success
 * or error it clears the provider's loading flag, passes the result on, and records the load-more
 * chain's cost time or failure rate under its chainId. Cached results are passed on only when the
 * caller's listener also accepts cache callbacks.
 */
package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.util.MessageLog;

import java.util.List;

class FilterLoadMoreResultListener implements GetResultCacheListener<List<Code>, Void> {
    final FilterLoadMoreFirstTaskObserver firstTaskObserver;

    FilterLoadMoreResultListener(FilterLoadMoreFirstTaskObserver firstTaskObserver) {
        this.firstTaskObserver = firstTaskObserver;
    }

    @Override
    public void onSuccess(List<Code> datas, Void context) {
        // The loading flag is cleared before the caller is notified of the result.
        this.firstTaskObserver.runnable.nodeCodeListener.provider.mLoadingDataFlag = false;
        if (this.firstTaskObserver.runnable.nodeCodeListener.listener != null) {
            // The fetched codes are not handed on; the caller gets null data and a null context.
            this.firstTaskObserver.runnable.nodeCodeListener.listener.onSuccess(null, null);
        }
        ImMonitorTrackUtil.trackChainCostTime("chain_constant_conversation_loadmore", this.firstTaskObserver.runnable.nodeCodeListener.chainId);
    }

    @Override
    public void onCache(List<Code> datas, Void context) {
        // A cache result leaves the loading flag as it is, unlike success and error.
        GetResultListener getResultListener = this.firstTaskObserver.runnable.nodeCodeListener.listener;
        if (getResultListener != null && (getResultListener instanceof GetResultCacheListener)) {
            ((GetResultCacheListener) getResultListener).onCache(null, context);
        }
    }

    @Override
    public void onError(String component, String errorCode, Void context) {
        MessageLog.e("NodeDataProvider", component, errorCode);
        // The flag is cleared on failure too, so the provider does not stay marked as loading
        // after an error.
        this.firstTaskObserver.runnable.nodeCodeListener.provider.mLoadingDataFlag = false;
        if (this.firstTaskObserver.runnable.nodeCodeListener.listener != null) {
            this.firstTaskObserver.runnable.nodeCodeListener.listener.onError(component, errorCode, context);
        }
        ImMonitorTrackUtil.trackChainSuccessOrFailRate("chain_constant_conversation_loadmore", false, component, errorCode, this.firstTaskObserver.runnable.nodeCodeListener.chainId);
    }
}
