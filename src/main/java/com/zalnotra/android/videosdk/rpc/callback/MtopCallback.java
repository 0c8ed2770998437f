/*
 * Signals success or failure to a caller without carrying any result data.
 */
package com.zalnotra.android.videosdk.rpc.callback;

public interface MtopCallback {
    void onSuccess();

    void onError();
}
