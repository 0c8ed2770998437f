/*
 * Callbacks for the start, success and error of a sync task, each keyed by request type.
 */
package com.taobao.message.sync.smartheart;

public interface OnSyncTaskCallBack {
    void onStart(int requestType);
    void onSuccess(int requestType);
    void onError(int requestType);
}
