/*
 * Returns fixed preload values: buffer 7, down count 4, up count 3, and no preloading when not on
 * Wi-Fi.
 */
package com.zalnotra.android.videosdk.preload.adapter;

/**
 * 默认实现：
 */
public class DefaultAdapter implements IAdapter {
    @Override
    public int buffer() {
        return 7;
    }
    @Override
    public int downCount() {
        return 4;
    }
    @Override
    public int upCount() {
        return 3;
    }
    @Override
    public boolean canPreLoadIfNotWifi() {
        return false;
    }
}
