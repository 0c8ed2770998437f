// Stand-in for the YouTube player library (app's fork): screen sizes.
package com.pierfrancescosoffritti.youtubeplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public final class UiUtils {

    private UiUtils() {
    }

    /** The screen's width in pixels. */
    public static int getRealWidthInPx(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /** The video's width when turned to landscape: the screen's longer side. */
    public static int getVideoWidthInLandscape(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        return Math.max(dm.widthPixels, dm.heightPixels);
    }
}
