/*
 * Defines the playback contract that a video view offers its callers: setting the source and
 * cover, controlling and querying playback, and releasing resources. In KkVideoView only setting
 * the video URL builds a player, so the cover and business id must be set before it, and most
 * playback calls do nothing until then.
 */
package com.oblaren.reseller.video.videoview;

public interface IKKMediaPlayer {

    /**
     * 设置视频封面URL
     */
    void setCoverImg(String coverImg);

    /**
     * 主动设置视频资源地址
     */
    void setVideoUrl(String videoUrl);

    /**
     * 开始视频播放
     */
    void start();

    /**
     * 暂停
     */
    void pause();

    /**
     * 设置视频是否静音
     */
    void setMuted(boolean mute);

    /**
     * 返回当前播放状态是否为播放
     */
    boolean isPlaying();

    /**
     * 设置播放位置
     */
    void seekTo(int msec);

    /**
     * 获取当前播放位置
     */
    long getCurrentPosition();

    /**
     * 获取视频播放时长
     */
    long getDuration();

    /**
     * 设置播放器的业务代码
     */
    void setBusinessId(String bizCode);

    /**
     * 释放播放器
     */
    void release();

    /**
     * 设置视频是否循环
     */
    void setLooping(boolean loop);

    /**
     * 判断视频是单次播放完毕还是不断循环播放
     */
    boolean isLooping();

    /**
     * 设置左右声道音量
     */
    void setVolume(float leftVolume, float rightVolume);
}
