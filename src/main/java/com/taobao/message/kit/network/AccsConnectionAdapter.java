/*
 * Routes incoming actions to the receiver registered for each action name. registerReceiver and
 * onReceive share receiverMap and both lock the adapter instance, so a registration and a dispatch
 * never interleave. The request and response methods do nothing, and syncRequest returns null.
 */
package com.taobao.message.kit.network;

import com.taobao.message.kit.result.Result;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.tao.remotebusiness.IRemoteListener;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;

public abstract class AccsConnectionAdapter implements IBaseConnectionAdapter{

    /**
     * Keyed by action name. Registering the same action again replaces the earlier receiver, and a
     * null receiver is ignored, so it can never clear an entry.
     */
    private Map<String, IConnectionReceiver> receiverMap = new HashMap<>();

    public synchronized void registerReceiver(String action,IConnectionReceiver receiver){
        if(receiver != null){
            MessageLog.d("AccsConnectionAdapter","registerReceiver: receiverMap: "+receiverMap.hashCode());
            receiverMap.put(action,receiver);
        }
    }

    @Override
    public void asyncRequest(Map<String, Object> params, IResultListener resultListener) {

    }

    @Override
    public void onResponse(int resultCode, Map<String, Object> resultParams) {

    }

    @Override
    public Result syncRequest(MtopRequest request, Class dataClazz, JsonObjectConvert convert, boolean showLoginUI) {
        return null;
    }

    @Override
    public void asyncRequest(MtopRequest request, Class responseClazz, IRemoteListener listener) {

    }

    @Override
    public synchronized void  onReceive(String action, Map<String, Object> headers) {
        // An action with no registered receiver is dropped without any error.
        IConnectionReceiver receiver = receiverMap.get(action);
        MessageLog.d("AccsConnectionAdapter","onReceive: receiverMap: "+receiverMap.hashCode());
        if(receiver!=null){
            receiver.onReceive(action, headers);
        }
    }
}
