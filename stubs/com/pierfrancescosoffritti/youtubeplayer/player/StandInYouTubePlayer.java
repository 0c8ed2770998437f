// Stand-in for the YouTube web player (needs the YouTube iframe page): keeps the video id, state, position and mute,
// and reports them to its listeners. States: -1 unstarted, 0 ended, 1 playing, 2 paused, 5 cued.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

class StandInYouTubePlayer implements YouTubePlayer {

    static final int UNSTARTED = -1;
    static final int PLAYING = 1;
    static final int PAUSED = 2;
    static final int CUED = 5;

    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private String videoId;
    private int state = UNSTARTED;
    private float positionSeconds;
    private long playingSince;
    private boolean muted;

    @Override
    public void loadVideo(String videoId, float startSeconds) {
        open(videoId, startSeconds);
        play();
    }

    @Override
    public void cueVideo(String videoId, float startSeconds) {
        open(videoId, startSeconds);
        setState(CUED);
    }

    private void open(String id, float startSeconds) {
        videoId = id;
        positionSeconds = Math.max(0, startSeconds);
        for (YouTubePlayerListener l : copy()) {
            l.onVideoId(id == null ? "" : id);
            l.onCurrentSecond(positionSeconds);
        }
    }

    @Override
    public void play() {
        if (videoId == null || state == PLAYING) {
            return;
        }
        playingSince = SystemClock.elapsedRealtime();
        setState(PLAYING);
    }

    @Override
    public void pause() {
        if (state != PLAYING) {
            return;
        }
        positionSeconds = currentSecond();
        setState(PAUSED);
    }

    @Override
    public void seekTo(float seconds) {
        positionSeconds = Math.max(0, seconds);
        playingSince = SystemClock.elapsedRealtime();
        for (YouTubePlayerListener l : copy()) {
            l.onCurrentSecond(positionSeconds);
        }
    }

    @Override
    public void setMute(boolean mute) {
        muted = mute;
    }

    @Override
    public boolean addListener(YouTubePlayerListener listener) {
        return !listeners.contains(listener) && listeners.add(listener);
    }

    boolean isPlaying() {
        return state == PLAYING;
    }

    void ready() {
        for (YouTubePlayerListener l : copy()) {
            l.onReady();
        }
    }

    private float currentSecond() {
        if (state != PLAYING) {
            return positionSeconds;
        }
        return positionSeconds + (SystemClock.elapsedRealtime() - playingSince) / 1000f;
    }

    private void setState(int newState) {
        state = newState;
        for (YouTubePlayerListener l : copy()) {
            l.onStateChange(newState);
        }
    }

    private List<YouTubePlayerListener> copy() {
        return new ArrayList<>(listeners);
    }
}
