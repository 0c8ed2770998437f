// Stand-in for the media SDK's default player controls: a plain bar (play/pause button and seek bar) over the video
// view that shows the player's state and reports the play position every second while shown.
package com.taobao.taobaoavsdk.widget.extra;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

public class PlayerController {

    public interface PlayProgressListener {
        void onPlayProgress(int currentPosition);
    }

    public interface ToggleScreenListener {
        boolean toFullScreen();

        boolean toNormalScreen();
    }

    private final Context context;
    private final TaoLiveVideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayout controllerView;
    private Button playButton;
    private SeekBar seekBar;
    private PlayProgressListener progressListener;
    private ToggleScreenListener toggleScreenListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            refreshController();
            if (progressListener != null && videoView.isPlaying()) {
                progressListener.onPlayProgress(videoView.getCurrentPosition());
            }
            handler.postDelayed(this, 1000);
        }
    };

    public PlayerController(Context context, TaoLiveVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
    }

    public void setPlayProgressListener(PlayProgressListener listener) {
        progressListener = listener;
    }

    public void setToggleScreenListener(ToggleScreenListener listener) {
        toggleScreenListener = listener;
    }

    /** Adds the plain control bar to the bottom of the video view. */
    public void setDefaultControllerHolder() {
        if (controllerView != null) {
            return;
        }
        controllerView = new LinearLayout(context);
        controllerView.setOrientation(LinearLayout.HORIZONTAL);
        controllerView.setBackgroundColor(0x80000000);
        playButton = new Button(context);
        playButton.setText("Play");
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
                refreshController();
            }
        });
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    videoView.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        controllerView.addView(playButton, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        controllerView.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        videoView.addView(controllerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        refreshController();
    }

    public void showController() {
        if (controllerView != null) {
            controllerView.setVisibility(View.VISIBLE);
        }
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void hideController() {
        if (controllerView != null) {
            controllerView.setVisibility(View.GONE);
        }
        handler.removeCallbacks(tick);
    }

    public void refreshController() {
        if (controllerView == null) {
            return;
        }
        playButton.setText(videoView.isPlaying() ? "Pause" : "Play");
        seekBar.setMax(Math.max(0, videoView.getDuration()));
        seekBar.setProgress(videoView.getCurrentPosition());
    }
}
