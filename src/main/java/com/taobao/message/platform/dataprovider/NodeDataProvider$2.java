package com.taobao.message.platform.dataprovider;

import android.text.TextUtils;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.listener.GetResultListener;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;

/**
 * Node lookup listener for a refresh. On success the list request is handed to mScheduler instead
 * of running on the callback's thread.
 */
class NodeDataProvider$2 implements GetResultListener<Code, Void> {
    final NodeDataProvider this$0;
    final GetResultListener val$listener;
    final CallContext val$callContext;
    final String val$chainId;

    NodeDataProvider$2(NodeDataProvider nodeDataProvider, GetResultListener getResultListener, CallContext callContext, String chainId) {
        this.this$0 = nodeDataProvider;
        this.val$listener = getResultListener;
        this.val$callContext = callContext;
        this.val$chainId = chainId;
    }

    @Override
    public void onSuccess(Code code, Void v) {
        this.this$0.mScheduler.run(new NodeDataProvider$2$1(this, code));
    }

    @Override
    public void onError(String component, String errorCode, Void context) {
        if (this.val$listener != null) {
            this.val$listener.onError(component, errorCode, context);
        }
        // An empty error code is tracked as "getNodeFail", so the failure still carries a code.
        ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_load_conversation", false, component, TextUtils.isEmpty(errorCode) ? "getNodeFail" : errorCode, this.val$chainId);
    }
}
