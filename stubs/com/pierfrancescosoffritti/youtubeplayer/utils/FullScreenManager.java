// Stand-in for the YouTube player library (v8): hides the system bars (and the given views) in full screen.
package com.pierfrancescosoffritti.youtubeplayer.utils;

import android.app.Activity;
import android.view.View;

public class FullScreenManager {

    private final Activity activity;
    private final View[] views;

    public FullScreenManager(Activity activity, View... views) {
        this.activity = activity;
        this.views = views;
    }

    public void enterFullScreen() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE);
        for (View v : views) {
            v.setVisibility(View.GONE);
        }
    }

    public void exitFullScreen() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        for (View v : views) {
            v.setVisibility(View.VISIBLE);
        }
    }
}
