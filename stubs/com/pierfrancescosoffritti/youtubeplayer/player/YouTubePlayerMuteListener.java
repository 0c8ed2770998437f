// Stand-in for the YouTube player library (app's fork): mute events.
package com.pierfrancescosoffritti.youtubeplayer.player;

public interface YouTubePlayerMuteListener {
    void onMute(boolean isMute);
}
