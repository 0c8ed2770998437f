// Stand-in for the YouTube player view (the app's fork of the v8 library; the real one plays in a WebView with the
// YouTube page): holds a stand-in player (see StandInYouTubePlayer) and the app's controls, which it makes by name
// (com.oblaren.reseller.video.menu.DefaultPlayerUIController, so that stubs/ doesn't depend on the app's sources),
// and forwards the view's calls to them.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pierfrancescosoffritti.youtubeplayer.ui.PlayerUIController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private static final String UI_CONTROLLER_CLASS = "com.oblaren.reseller.video.menu.DefaultPlayerUIController";

    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private StandInYouTubePlayer player;
    private PlayerUIController uiController;
    private boolean prepared;
    private boolean fullScreen;
    private boolean ytbFullScreen;
    private boolean bizResumePlay = true;
    private boolean autoPaused;

    public YouTubePlayerView(@NonNull Context context) {
        super(context);
    }

    public YouTubePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(@NonNull final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        if (player != null) {
            return;
        }
        final StandInYouTubePlayer created = new StandInYouTubePlayer();
        player = created;
        uiController = createUiController(created);
        if (uiController instanceof YouTubePlayerListener) {
            created.addListener((YouTubePlayerListener) uiController);
        }
        if (uiController instanceof YouTubePlayerFullScreenListener) {
            fullScreenListeners.add((YouTubePlayerFullScreenListener) uiController);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (player != created) {
                    return;
                }
                prepared = true;
                initListener.onInitSuccess(created);
                created.ready();
            }
        });
    }

    @Nullable
    private PlayerUIController createUiController(YouTubePlayer youTubePlayer) {
        try {
            Class<?> cls = Class.forName(UI_CONTROLLER_CLASS);
            Object controller = cls.getConstructor(YouTubePlayerView.class, YouTubePlayer.class)
                    .newInstance(this, youTubePlayer);
            return (PlayerUIController) controller;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w("YouTubePlayerView", "no player controls: " + e);
            return null;
        }
    }

    public void addPlayerListener(YouTubePlayerListener listener) {
        if (player != null) {
            player.addListener(listener);
        }
    }

    public void addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        fullScreenListeners.add(listener);
    }

    public void addBackClickListener(View.OnClickListener listener) {
        if (uiController != null) {
            uiController.setOnBackClickListener(listener);
        }
    }

    public void addPanelClickListener(View.OnClickListener listener) {
        if (uiController != null) {
            uiController.setOnPanelClickListener(listener);
        }
    }

    public void addMuteListener(YouTubePlayerMuteListener listener) {
        if (uiController != null) {
            uiController.setMuteListener(listener);
        }
    }

    /** The listener is of the app controls' own ToggleScreenListener type; it is handed to them as it is. */
    public void setToggleScreenListener(Object listener) {
        if (uiController == null) {
            return;
        }
        for (Method m : uiController.getClass().getMethods()) {
            if (m.getName().equals("setToggleScreenListener") && m.getParameterTypes().length == 1) {
                try {
                    m.invoke(uiController, listener);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    Log.w("YouTubePlayerView", "toggle listener not set: " + e);
                }
                return;
            }
        }
    }

    public void showUI(boolean show) {
        if (uiController != null) {
            uiController.showUI(show);
        }
    }

    public void showPlayPauseButton(boolean show) {
        if (uiController != null) {
            uiController.showPlayPauseButton(show);
        }
    }

    public void showLeftBottomIcon(boolean show) {
        if (uiController != null) {
            uiController.showLeftBottomIcon(show);
        }
    }

    public void showBottomProgressBar(boolean show) {
        if (uiController != null) {
            uiController.showBottomProgressBar(show);
        }
    }

    public void setMute(boolean mute) {
        if (uiController != null) {
            uiController.setMute(mute);
        } else if (player != null) {
            player.setMute(mute);
        }
    }

    /** Switches between the small and the full-screen layout (the controls do the switch). */
    public void toggleScreen() {
        if (uiController != null) {
            uiController.toggleScreen();
        } else {
            ytbFullScreen = !ytbFullScreen;
        }
    }

    public boolean isYTBFullScreen() {
        return uiController != null ? uiController.isFullScreen() : ytbFullScreen;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void play() {
        if (player != null) {
            player.play();
        }
    }

    /** Pauses a playing video; resuming the screen plays it again when setBizResumePlay allows it. */
    public void autoPause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            autoPaused = true;
        }
    }

    public void setBizResumePlay(boolean resumePlay) {
        bizResumePlay = resumePlay;
    }

    public void toggleFullScreen() {
        fullScreen = !fullScreen;
        for (YouTubePlayerFullScreenListener l : new ArrayList<>(fullScreenListeners)) {
            if (fullScreen) {
                l.onYouTubePlayerEnterFullScreen();
            } else {
                l.onYouTubePlayerExitFullScreen();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onStop() {
        autoPause();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        if (autoPaused && bizResumePlay && player != null) {
            player.play();
        }
        autoPaused = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        if (uiController != null) {
            uiController.playerViewDestroy();
        }
        if (player != null) {
            player.pause();
        }
        player = null;
        prepared = false;
    }
}
