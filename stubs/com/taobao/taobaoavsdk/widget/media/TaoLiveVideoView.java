// Stand-in for the media SDK's video view (the real one decodes with the device's native player): it keeps the
// state asked for (path, playing, paused, position, mute, volume, looping) and reports prepared, start, pause,
// rendering start, completion and error through the listeners. "Preparing" reads the source's metadata with
// Android's MediaMetadataRetriever (duration, size); a source that can't be opened is an error. Playback time runs
// on the clock, and completion comes when the position reaches a known duration.
package com.taobao.taobaoavsdk.widget.media;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.adapter.LogAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TaoLiveVideoView extends FrameLayout {

    /** Info code: the first frame is on screen. */
    private static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int MEDIA_ERROR_IO = -1004;

    public interface OnStartListener {
        void onStart(IMediaPlayer mp);
    }

    public interface OnPauseListener {
        void onPause(IMediaPlayer mp);
    }

    public interface SurfaceListener {
        void onSurfaceCreated();

        void onSurfaceDestroyed();
    }

    private static final class RenderView extends View implements IRenderView {
        int aspectRatio;

        RenderView(Context context) {
            super(context);
        }

        @Override
        public void setAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            requestLayout();
        }
    }

    private final IMediaPlayer mediaPlayer = new IMediaPlayer() {
    };
    private final Handler main = new Handler(Looper.getMainLooper());
    private final RenderView renderView;
    private final ImageView coverView;

    private final List<IMediaPlayer.OnPreparedListener> preparedListeners = new CopyOnWriteArrayList<>();
    private final List<IMediaPlayer.OnCompletionListener> completionListeners = new CopyOnWriteArrayList<>();
    private final List<IMediaPlayer.OnErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<IMediaPlayer.OnInfoListener> infoListeners = new CopyOnWriteArrayList<>();
    private final List<OnStartListener> startListeners = new CopyOnWriteArrayList<>();
    private final List<OnPauseListener> pauseListeners = new CopyOnWriteArrayList<>();
    private SurfaceListener surfaceListener;
    private LogAdapter logAdapter;

    private TaoLiveVideoViewConfig config;
    private String path;
    private int generation;
    private boolean preparing;
    private boolean prepared;
    private boolean playRequested;
    private boolean playing;
    private boolean looping;
    private boolean muted;
    private float volume = 1f;
    private int playerType;
    private boolean touchBlocked;
    private int positionMs;
    private long playingSince;
    private int durationMs;
    private int videoWidth;
    private int videoHeight;

    private final Runnable completion = new Runnable() {
        @Override
        public void run() {
            onReachedEnd();
        }
    };

    public TaoLiveVideoView(Context context) {
        this(context, null);
    }

    public TaoLiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderView = new RenderView(context);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverView.setVisibility(GONE);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void initConfig(TaoLiveVideoViewConfig config) {
        this.config = config;
        if (config != null) {
            playerType = config.mPlayerType;
            renderView.setAspectRatio(config.mScaleType);
        }
    }

    public TaoLiveVideoViewConfig getConfig() {
        return config;
    }

    public void setLogAdapter(LogAdapter adapter) {
        logAdapter = adapter;
    }

    public void setPlayerType(int type) {
        playerType = type;
    }

    public void setSurfaceListener(SurfaceListener listener) {
        surfaceListener = listener;
    }

    public IRenderView getRenderView() {
        return renderView;
    }

    public void setAspectRatio(int aspectRatio) {
        renderView.setAspectRatio(aspectRatio);
    }

    public void setCoverImg(BitmapDrawable drawable, boolean show) {
        coverView.setImageDrawable(drawable);
        coverView.setVisibility(show && !playing ? VISIBLE : GONE);
    }

    public void blockTouchEvent(boolean block) {
        touchBlocked = block;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !touchBlocked && super.onTouchEvent(event);
    }

    // ---- listeners ----

    public void registerOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        add(preparedListeners, l);
    }

    public void unregisterOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        preparedListeners.remove(l);
    }

    public void registerOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        add(completionListeners, l);
    }

    public void unregisterOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        completionListeners.remove(l);
    }

    public void registerOnErrorListener(IMediaPlayer.OnErrorListener l) {
        add(errorListeners, l);
    }

    public void unregisterOnErrorListener(IMediaPlayer.OnErrorListener l) {
        errorListeners.remove(l);
    }

    public void registerOnInfoListener(IMediaPlayer.OnInfoListener l) {
        add(infoListeners, l);
    }

    public void unregisterOnInfoListener(IMediaPlayer.OnInfoListener l) {
        infoListeners.remove(l);
    }

    public void registerOnStartListener(OnStartListener l) {
        add(startListeners, l);
    }

    public void unregisterOnStartListener(OnStartListener l) {
        startListeners.remove(l);
    }

    public void registerOnPauseListener(OnPauseListener l) {
        add(pauseListeners, l);
    }

    public void unregisterOnPauseListener(OnPauseListener l) {
        pauseListeners.remove(l);
    }

    private static <T> void add(List<T> list, T l) {
        if (l != null && !list.contains(l)) {
            list.add(l);
        }
    }

    // ---- surface ----

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (surfaceListener != null && isAttachedToWindow()) {
                    surfaceListener.onSurfaceCreated();
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (surfaceListener != null) {
            surfaceListener.onSurfaceDestroyed();
        }
    }

    // ---- playback ----

    public void setVideoPath(String path) {
        if (path != null && path.equals(this.path) && (prepared || preparing)) {
            return;
        }
        reset();
        this.path = path;
    }

    public void start() {
        if (path == null || path.isEmpty()) {
            return;
        }
        playRequested = true;
        if (prepared) {
            beginPlaying();
        } else if (!preparing) {
            prepare();
        }
    }

    public void pause() {
        playRequested = false;
        if (!playing) {
            return;
        }
        positionMs = currentPosition();
        playing = false;
        main.removeCallbacks(completion);
        for (OnPauseListener l : pauseListeners) {
            l.onPause(mediaPlayer);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void seekTo(int msec) {
        positionMs = Math.max(0, durationMs > 0 ? Math.min(msec, durationMs) : msec);
        if (playing) {
            playingSince = SystemClock.elapsedRealtime();
            scheduleCompletion();
        }
    }

    public int getCurrentPosition() {
        return currentPosition();
    }

    public int getDuration() {
        return durationMs;
    }

    public int getBufferPercentage() {
        return prepared ? 100 : 0;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setVolume(float left, float right) {
        volume = Math.max(left, right);
    }

    public void release() {
        release(true);
    }

    public void release(boolean clearListeners) {
        reset();
        if (clearListeners) {
            surfaceListener = null;
        }
    }

    private void reset() {
        generation++;
        main.removeCallbacks(completion);
        preparing = false;
        prepared = false;
        playRequested = false;
        playing = false;
        positionMs = 0;
        durationMs = 0;
        videoWidth = 0;
        videoHeight = 0;
    }

    private int currentPosition() {
        if (!playing) {
            return positionMs;
        }
        long pos = positionMs + (SystemClock.elapsedRealtime() - playingSince);
        return (int) (durationMs > 0 ? Math.min(pos, durationMs) : pos);
    }

    private void prepare() {
        preparing = true;
        final int gen = generation;
        final String source = path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int[] meta = new int[3];
                Exception failure = null;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    if (source.startsWith("http://") || source.startsWith("https://")) {
                        retriever.setDataSource(source, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(source.startsWith("file://") ? source.substring(7) : source);
                    }
                    meta[0] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    meta[1] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    meta[2] = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                } catch (Exception e) {
                    failure = e;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                        // nothing to free
                    }
                }
                final Exception error = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (gen != generation) {
                            return;
                        }
                        preparing = false;
                        if (error != null) {
                            log("prepare failed: " + error);
                            for (IMediaPlayer.OnErrorListener l : errorListeners) {
                                l.onError(mediaPlayer, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                            }
                            return;
                        }
                        durationMs = meta[0];
                        videoWidth = meta[1];
                        videoHeight = meta[2];
                        prepared = true;
                        for (IMediaPlayer.OnPreparedListener l : preparedListeners) {
                            l.onPrepared(mediaPlayer);
                        }
                        if (playRequested) {
                            beginPlaying();
                        }
                    }
                });
            }
        }, "TaoLiveVideoView-prepare").start();
    }

    private static int parse(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void beginPlaying() {
        if (playing) {
            return;
        }
        if (durationMs > 0 && positionMs >= durationMs) {
            positionMs = 0;
        }
        boolean first = positionMs == 0;
        playing = true;
        playingSince = SystemClock.elapsedRealtime();
        coverView.setVisibility(GONE);
        scheduleCompletion();
        for (OnStartListener l : startListeners) {
            l.onStart(mediaPlayer);
        }
        if (first) {
            for (IMediaPlayer.OnInfoListener l : infoListeners) {
                l.onInfo(mediaPlayer, MEDIA_INFO_VIDEO_RENDERING_START, 0, 0, null);
            }
        }
    }

    private void scheduleCompletion() {
        main.removeCallbacks(completion);
        if (playing && durationMs > 0) {
            main.postDelayed(completion, Math.max(0, durationMs - currentPosition()));
        }
    }

    private void onReachedEnd() {
        if (!playing) {
            return;
        }
        if (looping) {
            positionMs = 0;
            playingSince = SystemClock.elapsedRealtime();
            scheduleCompletion();
            return;
        }
        playing = false;
        playRequested = false;
        positionMs = durationMs;
        for (IMediaPlayer.OnCompletionListener l : completionListeners) {
            l.onCompletion(mediaPlayer);
        }
    }

    private void log(String msg) {
        if (logAdapter != null) {
            logAdapter.onLogd("TaoLiveVideoView", msg);
        }
    }
}
