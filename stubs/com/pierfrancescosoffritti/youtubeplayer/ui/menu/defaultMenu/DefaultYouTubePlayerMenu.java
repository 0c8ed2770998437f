// Stand-in for the YouTube player library (v8): the default overflow menu, a popup of the items added (none here).
package com.pierfrancescosoffritti.youtubeplayer.ui.menu.defaultMenu;

import android.content.Context;
import android.view.View;
import android.widget.PopupMenu;

import com.pierfrancescosoffritti.youtubeplayer.ui.menu.YouTubePlayerMenu;

public class DefaultYouTubePlayerMenu implements YouTubePlayerMenu {

    private final Context context;

    public DefaultYouTubePlayerMenu(Context context) {
        this.context = context;
    }

    @Override
    public void show(View anchor) {
        PopupMenu popup = new PopupMenu(context, anchor);
        if (popup.getMenu().size() > 0) {
            popup.show();
        }
    }
}
