/*
 * Callbacks for float-window close, back, play/pause and mute user actions.
 */
package com.zalnotra.android.videosdk.controller;

public interface LazUserActionListener {
    void onFloatWindowClose();

    void onBackButtonClick();

    void onPlayPauseClick(boolean pause);

    void onMuteClick(boolean mute);
}
