/*
 * Declares what a video player view offers: playback control, setters for source, volume, looping,
 * scaling and position, size queries, the backing View, and a nested listener through which status
 * events are reported.
 */
package com.zalnotra.android.videosdk.widget;

import android.view.View;

public interface IVideoView {

    void setVolume(float volume);

    void setMuted(boolean muted);

    boolean getMuted();

    void setLoop(boolean isLooping);

    void setAutoPlay(boolean autoPlay);

    void setControls(boolean usingFullScreenController);

    void setLandscape(boolean isLandscape);

    void setCurrentTime(long currentTime);

    void setSrc(String url);

    void setSpm(String spm);

    void setScale(String scaleType);

    void setBusinessId(String value);

    long getCurrentTime();

    void setOnVideoStatusListener(IOnVideoStatusListener listener);

    int getVideoWidth();

    int getVideoHeight();

    View getView();

    void play();

    void pause();

    void destroy();

    boolean isPlaying();

    /**
     * Callback set through setOnVideoStatusListener; implementations receive playback lifecycle,
     * buffering, progress and error events.
     */
    public interface IOnVideoStatusListener {

        void onPrepared();

        void onStart();

        void onPause();

        void onStalled();

        void onBufferEnd();

        void onFirstFrameRendered();

        void onComplete();

        /**
         * The error is reported only as a numeric code; nothing here defines its values.
         */
        void onError(long errorCode);

        void onTimeUpdate(long currentTime);

    }

}
