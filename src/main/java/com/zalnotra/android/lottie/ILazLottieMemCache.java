/*
 * Contract for an in-memory cache of parsed animation entities keyed by URL.
 */
package com.zalnotra.android.lottie;

public interface ILazLottieMemCache {

    public ILazLottieMemCache build();

    public LazLottieDataEntity get(String lottieUrl);

    public void put(String lottieUrl,LazLottieDataEntity lottieInfo);

}
