// Stand-in for the YouTube player library (the app's fork of v8): the player's on-screen controls, which the app's
// DefaultPlayerUIController implements; YouTubePlayerView forwards its calls through this interface.
package com.pierfrancescosoffritti.youtubeplayer.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerMuteListener;
import com.pierfrancescosoffritti.youtubeplayer.ui.menu.YouTubePlayerMenu;

public interface PlayerUIController {
    void showVideoTitle(boolean show);

    void setVideoTitle(@NonNull String videoTitle);

    void showUI(boolean show);

    void showPlayPauseButton(boolean show);

    void enableLiveVideoUI(boolean live);

    void showMenuButton(boolean show);

    void setCustomMenuButtonClickListener(@NonNull View.OnClickListener listener);

    void showCurrentTime(boolean show);

    void showDuration(boolean show);

    void showSeekBar(boolean show);

    void showBufferingProgress(boolean show);

    void addView(@NonNull View view);

    void removeView(@NonNull View view);

    YouTubePlayerMenu getMenu();

    void setMenu(@NonNull YouTubePlayerMenu menu);

    void showFullscreenButton(boolean show);

    void setCustomFullScreenButtonClickListener(@NonNull View.OnClickListener listener);

    void showLeftBottomIcon(boolean show);

    void showBottomProgressBar(boolean show);

    void setMute(boolean mute);

    void setMuteListener(YouTubePlayerMuteListener listener);

    void setOnBackClickListener(@Nullable View.OnClickListener listener);

    void setOnPanelClickListener(@Nullable View.OnClickListener listener);

    boolean isFullScreen();

    void toggleScreen();

    void playerViewDestroy();
}
