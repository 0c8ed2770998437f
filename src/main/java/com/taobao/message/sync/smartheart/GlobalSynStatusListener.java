/*
 * Forwards sync task callbacks to the SmartHeartManager singleton through one shared listener
 * instance. Start events are passed on only for request type 2. Success and error events are
 * logged and passed on for every request type, and the manager then decides whether to act on
 * them.
 */
package com.taobao.message.sync.smartheart;

import com.taobao.message.kit.util.MessageLog;

public class GlobalSynStatusListener implements OnSyncTaskCallBack {
    private static final String TAG = "GlobalSynStatusListener";

    private GlobalSynStatusListener(){

    }

    private static GlobalSynStatusListener mInstance;

    /**
     * Each call returns the stored instance once it is set; a new instance is only built while the
     * field is still null.
     */
    public static GlobalSynStatusListener getInstance() {
        if (mInstance == null) {
            synchronized (GlobalSynStatusListener.class) {
                mInstance = new GlobalSynStatusListener();
            }
        }
        return mInstance;
    }

    @Override
    public void onStart(int requestType) {
        // 2 is the request type used by the smart heart sync
        if(2 == requestType) {
            SmartHeartManager.getInstance().onStart(requestType);
        }
    }

    @Override
    public void onSuccess(int requestType) {
        MessageLog.e(TAG, "onSuccess() fromType:" + requestType);
        SmartHeartManager.getInstance().onSuccess(requestType);
    }

    @Override
    public void onError(int requestType) {
        MessageLog.e(TAG, "onError()" + requestType);
        SmartHeartManager.getInstance().onError(requestType);
    }

}
