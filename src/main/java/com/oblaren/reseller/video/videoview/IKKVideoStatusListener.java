/*
 * Callbacks a video view uses to report taps and playback events; KkVideoView forwards each of its
 * player listeners to one of these methods.
 */
package com.oblaren.reseller.video.videoview;

public interface IKKVideoStatusListener {

    /**
     * 点击视频区域
     */
    void onVideoClick();

    /**
     * 视频开始播放
     */
    void onStart();

    /**
     * 视频首帧已经显示
     */
    void onFirstFrameShow();

    /**
     * 视频暂停
     */
    void onPause();

    /**
     * 视频播放完成
     */
    void onCompletion();

    /**
     * 视频准备就绪
     */
    void onPrepared();

    /**
     * 视频播放错误
     */
    void onError(int errCode, int extend);
}
