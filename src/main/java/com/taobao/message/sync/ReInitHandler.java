/*
 * Business hook kept by MessageSyncFacade.registerReInitHandler; reInit reports its outcome
 * through Callback.onCompleted or Callback.onError.
 */
package com.taobao.message.sync;

public interface ReInitHandler {

    /**
     * 业务初始化的方法
     * @param accountType
     * @param accountId
     */
    void reInit(int namespace, int accountType, String accountId, String syncType, Callback callback);



    interface Callback {
        void onCompleted();

        void onError(String code, String errorMessage, String tag);
    }
}
