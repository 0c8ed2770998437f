package com.zalnotra.android.lottie.network;

import java.util.Map;

/**
 * Fetches one url; the callback gets the response body or the error.
 */
public interface ILazHttpLoader {

    void load(String url, Map<String, String> headers, FinishCallback callback);

    interface FinishCallback {
        void onFinished(LazResponseData result);

        void onError(Exception error);
    }
}
