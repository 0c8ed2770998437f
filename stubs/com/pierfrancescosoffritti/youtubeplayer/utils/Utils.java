// Stand-in for the YouTube player library (v8): time formatting.
package com.pierfrancescosoffritti.youtubeplayer.utils;

import java.util.Locale;

public final class Utils {

    private Utils() {
    }

    /** Seconds as m:ss. */
    public static String formatTime(float seconds) {
        int total = (int) Math.max(0, seconds);
        return String.format(Locale.US, "%d:%02d", total / 60, total % 60);
    }
}
