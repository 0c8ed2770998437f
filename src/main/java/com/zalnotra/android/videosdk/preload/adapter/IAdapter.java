package com.zalnotra.android.videosdk.preload.adapter;

/**
 * 运行环境差异化处理器
 */
public interface IAdapter {

    /**
     * 底层缓存数据视频 最大数量
     */
    int buffer();
    /**
     * 当前spos时间，循环预加载后面未播放视频数量
     */
    int downCount();
    /**
     * 当前spos时间，循环预加载前面未播放视频数量
     */
    int upCount();
    /**
     * 当前不是wifi情况下，是否允许预加载
     * 默认=false
     */
    boolean canPreLoadIfNotWifi();
}
