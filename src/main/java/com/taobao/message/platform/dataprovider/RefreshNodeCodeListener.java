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
class RefreshNodeCodeListener implements GetResultListener<Code, Void> {
    final NodeDataProvider provider;
    final GetResultListener listener;
    final CallContext callContext;
    final String chainId;

    RefreshNodeCodeListener(NodeDataProvider nodeDataProvider, GetResultListener listener, CallContext callContext, String chainId) {
        this.provider = nodeDataProvider;
        this.listener = listener;
        this.callContext = callContext;
        this.chainId = chainId;
    }

    @Override
    public void onSuccess(Code code, Void v) {
        this.provider.mScheduler.run(new RefreshListRunnable(this, code));
    }

    @Override
    public void onError(String component, String errorCode, Void context) {
        if (this.listener != null) {
            this.listener.onError(component, errorCode, context);
        }
        // An empty error code is tracked as "getNodeFail", so the failure still carries a code.
        ImMonitorTrackUtil.trackChainSuccessOrFailRate("constant_load_conversation", false, component, TextUtils.isEmpty(errorCode) ? "getNodeFail" : errorCode, this.chainId);
    }
}
