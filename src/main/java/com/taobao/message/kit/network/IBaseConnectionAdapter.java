package com.taobao.message.kit.network;

import com.taobao.message.kit.result.Result;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

/**
 * A connection of the SDK (mtop requests or accs pushes), registered by type in ConnectionAdapterManager.
 */
public interface IBaseConnectionAdapter {

    void asyncRequest(Map<String, Object> params, IResultListener resultListener);

    void onResponse(int resultCode, Map<String, Object> result);

    Map<String, Object> syncRequest(Map<String, Object> params);

    Result syncRequest(MtopRequest request, Class dataClazz, JsonObjectConvert convert, boolean showLoginUI);

    void asyncRequest(MtopRequest request, Class responseClazz, IRemoteListener listener);

    void onReceive(String action, Map<String, Object> headers);
}
