/*
 * Polls a LazVideoView's playback position on a Handler every 700 and reports changed positions to
 * a PlayProgressListener; it also turns user seek-bar moves into a target position. Construction
 * registers this object on the view's TaoLiveVideoView for player events and starts polling at
 * once. The player's pause event stops the loop and its start event restarts it. The loop runs
 * only while videoHandler is non-null: each tick reposts itself, and stopTimer drops pending ticks
 * and nulls the field. release() stops polling and unregisters the player listeners; onResume()
 * and onPause() only forward to the view.
 */
package com.zalnotra.android.videosdk.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.zalnotra.android.videosdk.widget.LazVideoView;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class SimplePlayController implements SeekBar.OnSeekBarChangeListener, Handler.Callback, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener, TaoLiveVideoView.OnStartListener, TaoLiveVideoView.OnPauseListener, IMediaPlayer.OnInfoListener {
    private Context context;
    private LazVideoView lazVideoView;
    private View play;
    /**
     * Matches the 700L that watchTimer and updateSeekBarProgress pass directly; this class never
     * reads the constant itself.
     */
    public static final int UPDATE_PROGRESS_TIME = 700;
    private TaoLiveVideoView taoLiveVideoView;
    /**
     * Message code for a polling tick; the code sends and checks the literal 1.
     */
    public static final int MSG_UPDATE_SEEKBAR_PROGRESS = 1;
    /**
     * Non-null exactly while polling is active; a tick stops reposting once this is null.
     */
    private VideoHandler videoHandler;
    /**
     * Set when the user drags the seek bar; while it is true, ticks report no progress.
     */
    private boolean isSeekBarOnChange;
    /**
     * Holds the last reported position, or the user's seek target; a tick reports only when the
     * current position differs from it.
     */
    private int newPosition;

    private PlayProgressListener playProgressListener;

    public interface PlayProgressListener {
        void onPlayProgress(int position);
    }

    /**
     * The Handler is created in init through watchTimer, so the controller must be built on a
     * thread that has a Looper, normally the main thread.
     */
    public SimplePlayController(@NonNull LazVideoView lazVideoView) {
        this.play = play;
        this.lazVideoView = lazVideoView;
        this.context = lazVideoView.getContext();
        this.init();
    }

    private void init() {
        if (this.lazVideoView != null) {
            this.taoLiveVideoView = this.lazVideoView.getVideoView();
            this.taoLiveVideoView.registerOnCompletionListener(this);
            this.taoLiveVideoView.registerOnErrorListener(this);
            this.taoLiveVideoView.registerOnPreparedListener(this);
            this.taoLiveVideoView.registerOnStartListener(this);
            this.taoLiveVideoView.registerOnPauseListener(this);
            this.taoLiveVideoView.registerOnInfoListener(this);
        }

        // Polling starts immediately, whether or not playback has begun.
        this.watchTimer();
    }

    public void setPlayProgressListener(PlayProgressListener playProgressListener) {
        this.playProgressListener = playProgressListener;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            if (this.lazVideoView != null) {
                this.isSeekBarOnChange = true;
                // Progress is on a 0–1000 scale, so a duration of 60000 and a progress of 250 give
                // 60000 × 250 / 1000 = 15000.
                this.newPosition = (int)((float)this.lazVideoView.getVideoDuration() * ((float)progress / 1000.0F));
            }
        }
    }

    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            this.updateSeekBarProgress();
        }

        return false;
    }

    /**
     * Player pause event: stops polling so no ticks run while paused.
     */
    public void onPause(IMediaPlayer mp) {
        this.stopTimer();
    }

    public void onStart(IMediaPlayer mp) {
        // watchTimer does nothing while a handler exists, so repeated start events never run two
        // loops.
        this.watchTimer();
    }

    private void stopTimer() {
        if (this.videoHandler != null) {
            // Removing all callbacks and messages drops the pending tick, and nulling the field
            // makes updateSeekBarProgress skip its repost.
            this.videoHandler.removeCallbacksAndMessages(null);
            this.videoHandler = null;
        }

    }

    private void watchTimer() {
        if (this.videoHandler == null) {
            this.videoHandler = new VideoHandler(this);
            this.videoHandler.sendEmptyMessageDelayed(1, 700L);
        }

    }

    private void updateSeekBarProgress() {
        if (this.lazVideoView != null && this.videoHandler != null && this.taoLiveVideoView != null) {
            int pos = this.lazVideoView.getCurrentPosition();
            // Skips reporting while the user is dragging, or when the position has not moved since
            // the last report, so a stalled player triggers no repeated callbacks.
            if (!this.isSeekBarOnChange && pos != this.newPosition) {
                this.newPosition = pos;
                int totalDuration = this.lazVideoView.getVideoDuration();
                if (totalDuration > 0) {
                    int curProgress = (int)Math.ceil((double)((float)pos * 1.0F / (float)totalDuration * 1000.0F));
                    int curBufferProgress = this.taoLiveVideoView.getBufferPercentage();
                }

                if (this.playProgressListener != null) {
                    this.playProgressListener.onPlayProgress(pos);
                }
            }

            // Reposting here keeps the loop alive even on ticks that report nothing.
            this.videoHandler.sendEmptyMessageDelayed(1, 700L);
        }
    }

    public void onResume() {
        if (this.lazVideoView != null) {
            this.lazVideoView.resume();
        }

    }

    /**
     * Unlike onPause(IMediaPlayer), this pauses the view itself and does not touch the timer
     * directly.
     */
    public void onPause() {
        if (this.lazVideoView != null) {
            this.lazVideoView.pause();
        }

    }

    /**
     * Stops polling first, then detaches from the player so it no longer calls back into this
     * controller.
     */
    public void release() {
        this.stopTimer();
        if (this.taoLiveVideoView != null) {
            this.taoLiveVideoView.unregisterOnCompletionListener(this);
            this.taoLiveVideoView.unregisterOnErrorListener(this);
            this.taoLiveVideoView.unregisterOnPreparedListener(this);
            this.taoLiveVideoView.unregisterOnStartListener(this);
            this.taoLiveVideoView.unregisterOnPauseListener(this);
            this.taoLiveVideoView.unregisterOnInfoListener(this);
        }

    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void onCompletion(IMediaPlayer mp) {
    }

    public boolean onError(IMediaPlayer mp, int what, int extra) {
        return false;
    }

    public void onPrepared(IMediaPlayer mp) {
    }

    public boolean onInfo(IMediaPlayer mp, long what, long extra1, long extra2, Object obj) {
        return false;
    }

    /**
     * Static, and it holds the controller weakly, so delayed ticks do not keep the controller
     * alive. Once the controller is collected, a tick is dropped and the loop ends because nothing
     * reposts it.
     */
    public static class VideoHandler extends Handler {
        WeakReference<SimplePlayController> videoLPControllerWeakReference;

        public VideoHandler(SimplePlayController videoLPController) {
            this.videoLPControllerWeakReference = new WeakReference(videoLPController);
        }

        @Override
        public void handleMessage(Message msg) {
            SimplePlayController controller = this.videoLPControllerWeakReference.get();
            if (controller != null) {
                controller.handleMessage(msg);
            }
        }
    }
}
