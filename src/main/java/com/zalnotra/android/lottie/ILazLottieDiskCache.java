/*
 * Contract for a byte cache keyed by animation URL, configured through build with a directory and
 * a size limit.
 */
package com.zalnotra.android.lottie;

public interface ILazLottieDiskCache {

    public ILazLottieDiskCache build(String cacheDir,long maxSize);

    public byte[] get(String lottieUrl);

    public void put(String lottieUrl,byte[] lottieInfo);

    public void removeCache(String lottieUrl);

    public void closeCache();

    public void deleteCache();

}
