/*
 * Declares the operations a video player component offers: binding parameters, attaching to a
 * FrameLayout parent, playback control, position and duration queries, a floating window mode,
 * cover display, a start broadcast, and teardown through release and destroy.
 */
package com.oblaren.reseller.video.lazvideo;

import android.widget.FrameLayout;

import com.zalnotra.android.videosdk.params.LazVideoViewParams;

public interface IVideoPlayer {

    void setSeekWithPlayWhenPause(boolean seekWithPlayWhenPause);

    void setVideoRatio(float videoRatio);

    void bindData(LazVideoViewParams param);

    void showCover(boolean show);

    int getCurrentPosition();

    int getVideoDuration();

    void start();

    void showFloatPlayer(int windowSizeIndex, int startPos);

    void hideFloatPlayer();

    void release();

    void destroy();

    void attachVideoView(FrameLayout parentView);

    void sendStartVideoBroadCast();

    void pause();

    void setMute(boolean mute);

    boolean isPlaying();
}
