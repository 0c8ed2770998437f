// Stand-in for the YouTube player library (v8): the player's overflow menu.
package com.pierfrancescosoffritti.youtubeplayer.ui.menu;

import android.view.View;

public interface YouTubePlayerMenu {
    void show(View anchor);
}
