// Stand-in for the YouTube web player (needs the YouTube iframe page): keeps the video id, state, position and mute,
// and reports them to its listeners. States: -1 unstarted, 0 ended, 1 playing, 2 paused, 5 cued. A video given by
// address (http(s), file) has its duration read with Android's MediaMetadataRetriever (error 100 when it can't be
// opened); while playing, the position runs on the clock and is reported each second, and the video ends at a known
// duration.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class StandInYouTubePlayer implements YouTubePlayer {

    static final int UNSTARTED = -1;
    static final int ENDED = 0;
    static final int PLAYING = 1;
    static final int PAUSED = 2;
    static final int CUED = 5;
    /** The player's error for a video that can't be found or opened. */
    static final int ERROR_VIDEO_NOT_FOUND = 100;

    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (state != PLAYING) {
                return;
            }
            float now = currentSecond();
            if (durationSeconds > 0 && now >= durationSeconds) {
                positionSeconds = durationSeconds;
                for (YouTubePlayerListener l : copy()) {
                    l.onCurrentSecond(durationSeconds);
                }
                setState(ENDED);
                return;
            }
            for (YouTubePlayerListener l : copy()) {
                l.onCurrentSecond(now);
            }
            main.postDelayed(this, 1000);
        }
    };
    private String videoId;
    private int state = UNSTARTED;
    private float positionSeconds;
    private float durationSeconds;
    private long playingSince;
    private boolean muted;
    private int generation;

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
        durationSeconds = 0;
        readDuration(id, ++generation);
        for (YouTubePlayerListener l : copy()) {
            l.onVideoId(id == null ? "" : id);
            l.onCurrentSecond(positionSeconds);
        }
    }

    /** Reads the duration of a video given by address off the main thread, then reports it (or the error). */
    private void readDuration(final String source, final int gen) {
        if (source == null || !(source.startsWith("http://") || source.startsWith("https://")
                || source.startsWith("file://") || source.startsWith("/"))) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                float seconds = 0;
                boolean failed = false;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (source.startsWith("http")) {
                        retriever.setDataSource(source, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(source.startsWith("file://") ? source.substring(7) : source);
                    }
                    String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    seconds = ms == null ? 0 : Long.parseLong(ms) / 1000f;
                } catch (Exception e) {
                    failed = true;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // nothing to free
                    }
                }
                final float duration = seconds;
                final boolean error = failed;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != generation) {
                            return;
                        }
                        for (YouTubePlayerListener l : copy()) {
                            if (error) {
                                l.onError(ERROR_VIDEO_NOT_FOUND);
                            } else if (duration > 0) {
                                l.onVideoDuration(duration);
                            }
                        }
                        durationSeconds = duration;
                    }
                });
            }
        }).start();
    }

    @Override
    public void play() {
        if (videoId == null || state == PLAYING) {
            return;
        }
        if (state == ENDED) {
            positionSeconds = 0;
        }
        playingSince = SystemClock.elapsedRealtime();
        setState(PLAYING);
        main.removeCallbacks(tick);
        main.postDelayed(tick, 1000);
    }

    @Override
    public void pause() {
        if (state != PLAYING) {
            return;
        }
        positionSeconds = currentSecond();
        main.removeCallbacks(tick);
        setState(PAUSED);
    }

    @Override
    public void seekTo(float seconds) {
        positionSeconds = durationSeconds > 0 ? Math.min(Math.max(0, seconds), durationSeconds) : Math.max(0, seconds);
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
