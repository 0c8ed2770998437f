/*
 * Builder contract that takes read and connect timeouts in milliseconds and produces the HTTP
 * loader.
 */
package com.zalnotra.android.lottie;

import com.zalnotra.android.lottie.network.ILazHttpLoader;

public interface ILazNetworkLoader {

    public ILazNetworkLoader readTimeout(int millis);

    public ILazNetworkLoader connectTimeout(int millis);

    public ILazHttpLoader build();
}
