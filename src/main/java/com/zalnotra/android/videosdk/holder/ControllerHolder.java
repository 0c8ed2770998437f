package com.zalnotra.android.videosdk.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.zalnotra.android.videosdk.widget.LazVideoLoadingIcon;

/**
 * A plain public holder for a player control bar's views and for the drawable IDs used to switch
 * its icons (play, pause, stop, error, fullscreen, mute). Subclasses fill in the fields.
 */
public class ControllerHolder {
    public View controllerLayout;
    public View controllerBottom;
    public View controllerTop;
    public ImageView playOrPauseButton;
    public TextView currentTimeTv;
    public TextView totalTimeTv;
    public SeekBar seekBar;
    public ProgressBar progressBarBottom;
    public ImageView toggleScreenButton;
    public ImageView back;
    public LazVideoLoadingIcon loadingBar;
    public ImageView mute;

    /**
     * Each drawable ID stays 0 until a subclass assigns it.
     */
    @DrawableRes
    public int pauseResId;
    @DrawableRes
    public int startResId;
    @DrawableRes
    public int stopResId;
    @DrawableRes
    public int errorResId;
    @DrawableRes
    public int fullscreenResId;
    @DrawableRes
    public int unFullscreenResId;

    @DrawableRes
    public int muteResId;
    @DrawableRes
    public int unmuteResId;

    /**
     * Returns controllerLayout by default; subclasses may return a different outer view, as
     * DefaultControllerHolder does.
     */
    public View getRootView() {
        return controllerLayout;
    }

}
