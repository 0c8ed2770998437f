// Stand-in for the Phenix image loader SDK (not served by any registry).
package com.taobao.phenix.loader.network;

import com.taobao.phenix.entity.ResponseData;

import java.util.Map;
import java.util.concurrent.Future;

/** Fetches the bytes of a network image and reports through the callback. */
public interface HttpLoader {
    void connectTimeout(int milliseconds);

    void readTimeout(int milliseconds);

    Future<?> load(String url, Map<String, String> extras, FinishCallback callback);

    interface FinishCallback {
        void onFinished(ResponseData data);

        void onError(Exception e);
    }
}
