package com.taobao.message.platform.dataprovider;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultCacheListener;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.util.MessageLog;

import java.util.List;

/**
 * Result listener for the list request of the filtered load-more. It passes no list data to the
 * caller.
 */
class NodeDataProvider$3$1$2$1 implements GetResultCacheListener<List<Code>, Void> {
    final NodeDataProvider$3$1$2 this$3;

    NodeDataProvider$3$1$2$1(NodeDataProvider$3$1$2 nodeDataProvider$3$1$2) {
        this.this$3 = nodeDataProvider$3$1$2;
    }

    @Override
    public void onSuccess(List<Code> datas, Void context) {
        // The loading flag is cleared on both success and error. mFirstFlag is not touched on this
        // path.
        this.this$3.this$2.this$1.this$0.mLoadingDataFlag = false;
        if (this.this$3.this$2.this$1.val$listener != null) {
            this.this$3.this$2.this$1.val$listener.onSuccess(null, null);
        }
        ImMonitorTrackUtil.trackChainCostTime("chain_constant_conversation_loadmore", this.this$3.this$2.this$1.val$chainId);
    }

    @Override
    public void onCache(List<Code> datas, Void context) {
        // The caller gets onCache only if it implements GetResultCacheListener, and always with
        // null data.
        GetResultListener getResultListener = this.this$3.this$2.this$1.val$listener;
        if (getResultListener != null && (getResultListener instanceof GetResultCacheListener)) {
            ((GetResultCacheListener) getResultListener).onCache(null, context);
        }
    }

    @Override
    public void onError(String component, String errorCode, Void context) {
        MessageLog.e("NodeDataProvider", component, errorCode);
        this.this$3.this$2.this$1.this$0.mLoadingDataFlag = false;
        if (this.this$3.this$2.this$1.val$listener != null) {
            this.this$3.this$2.this$1.val$listener.onError(component, errorCode, context);
        }
        ImMonitorTrackUtil.trackChainSuccessOrFailRate("chain_constant_conversation_loadmore", false, component, errorCode, this.this$3.this$2.this$1.val$chainId);
    }
}
