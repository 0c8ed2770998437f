/*
 * Receives ACCS channel callbacks through TaoBaseService and passes each one on to every non-null
 * AccsDataListener held by the dispatcher from MsgMiddlewareManager. All five callbacks follow the
 * same path: log the call, lock the dispatcher object, then iterate its listener collection. Any
 * other code that synchronizes on the same dispatcher cannot run while a pass is in progress. Each
 * try/catch wraps the whole loop, so a listener that throws ends delivery to the listeners after
 * it for that callback. The exception is printed and not rethrown to the ACCS framework.
 */
package com.oblaren.reseller.middleware.service;

import android.util.Log;

import com.oblaren.reseller.middleware.msg.MsgMiddlewareManager;
import com.taobao.accs.base.AccsDataListener;
import com.taobao.accs.base.TaoBaseService;

/**
 * 接收ACCS消息
 */
public class ResellerAccsService extends TaoBaseService {
    private static final String TAG = "ResellerAccsService";

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data, ExtraInfo extraInfo) {
        try{
            String s = new String(data, "utf-8");
        } catch (Exception e){
            e.printStackTrace();
            Log.e(TAG, "onData: data=" + e.getMessage());
        }
        // new String(data) decodes with the platform default charset. data must be non-null here,
        // because a null array throws before any listener is reached.
        Log.d(TAG, "onData: serviceId= " + serviceId
                        + " | userId= " + userId
                        + " | dataId= " + dataId
                        + " | data= " + new String(data));
        try {
            // The dispatcher itself is the lock, so the listener collection is read under the same
            // monitor that other code can use while changing it.
            synchronized (MsgMiddlewareManager.instance().getAccsDispatcher()) {
                for (AccsDataListener listener : MsgMiddlewareManager.instance().getAccsDispatcher().getAccsDataListeners()) {
                    if (listener != null) {
                        // Listeners get the raw byte array and the original ids, not a decoded
                        // string.
                        listener.onData(serviceId, userId, dataId, data, extraInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        Log.i(TAG, "AccsService Bind");
        try {
            synchronized (MsgMiddlewareManager.instance().getAccsDispatcher()) {
                for (AccsDataListener listener : MsgMiddlewareManager.instance().getAccsDispatcher().getAccsDataListeners()) {
                    if (listener != null) {
                        // errorCode is forwarded unchanged, and every listener sees it whether the
                        // bind succeeded or failed.
                        listener.onBind(serviceId, errorCode, extraInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        Log.d(TAG, "onUnbind: serviceId= " + serviceId + " | errorCode=" + errorCode);
        try {
            synchronized (MsgMiddlewareManager.instance().getAccsDispatcher()) {
                for (AccsDataListener listener : MsgMiddlewareManager.instance().getAccsDispatcher().getAccsDataListeners()) {
                    if (listener != null) {
                        listener.onUnbind(serviceId, errorCode, extraInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
        Log.d(TAG, "onSendData: serviceId= " + serviceId
                + " | dataId=" + dataId
                + " | errorCode=" + errorCode);
        try {
            synchronized (MsgMiddlewareManager.instance().getAccsDispatcher()) {
                for (AccsDataListener listener : MsgMiddlewareManager.instance().getAccsDispatcher().getAccsDataListeners()) {
                    if (listener != null) {
                        listener.onSendData(serviceId, dataId, errorCode, extraInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo) {
        Log.d(TAG, "onResponse: serviceId= " + serviceId
                + " | dataId=" + dataId
                + " | errorCode=" + errorCode
                + " | response=" + new String(response));
        try {
            synchronized (MsgMiddlewareManager.instance().getAccsDispatcher()) {
                for (AccsDataListener listener : MsgMiddlewareManager.instance().getAccsDispatcher().getAccsDataListeners()) {
                    if (listener != null) {
                        listener.onResponse(serviceId, dataId, errorCode, response, extraInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
