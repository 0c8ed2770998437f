// Stand-in for the YouTube player library (v8): the player's controls.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayer {
    void loadVideo(String videoId, float startSeconds);

    void cueVideo(String videoId, float startSeconds);

    void play();

    void pause();

    void seekTo(float seconds);

    void setMute(boolean mute);

    boolean addListener(YouTubePlayerListener listener);
}
