package com.zalnotra.android.lottie.network;

import com.zalnotra.android.lottie.ILazNetworkLoader;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads animation files with OkHttp, on OkHttp's threads.
 */
public class LazNetworkLoaderImpl implements ILazNetworkLoader {

    private int readTimeout = 10000;
    private int connectTimeout = 10000;

    @Override
    public ILazNetworkLoader readTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    @Override
    public ILazNetworkLoader connectTimeout(int millis) {
        connectTimeout = millis;
        return this;
    }

    @Override
    public ILazHttpLoader build() {
        final OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .build();
        return new ILazHttpLoader() {
            @Override
            public void load(String url, Map<String, String> headers, final FinishCallback callback) {
                Request.Builder builder = new Request.Builder().url(url);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        builder.addHeader(header.getKey(), header.getValue());
                    }
                }
                client.newCall(builder.build()).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (!response.isSuccessful() || response.body() == null) {
                            response.close();
                            callback.onError(new IOException("http " + response.code()));
                            return;
                        }
                        callback.onFinished(new LazResponseData(response.body().byteStream(), response));
                    }
                });
            }
        };
    }
}
