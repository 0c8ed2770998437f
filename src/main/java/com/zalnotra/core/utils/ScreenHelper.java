/*
 * Measures the default display in pixels, and getWidth and getHeight each run a fresh measurement
 * and log the result. If anything in the lookup throws, the error is logged and a 0 by 0 size is
 * returned.
 */
package com.zalnotra.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class ScreenHelper {
    private static final String TAG = ScreenHelper.class.getSimpleName();

    public static int getWidth(Context context) {
        int w = getMeasures(context).width;
        LazLog.d(TAG, "GET WINDOW MEASURE: WIDTH " + w);
        return w;
    }

    public static int getHeight(Context context) {
        int h = getMeasures(context).height;
        LazLog.d(TAG, "GET WINDOW MEASURE: HEIGHT " + h);
        return h;
    }

    @SuppressLint({"NewApi", "ObsoleteSdkInt"})
    public static ScreenSize getMeasures(Context context) {
        // These zeros are what callers get when the lookup throws.
        int x = 0;
        int y = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // API 13 and newer fill a Point through getSize, and older releases read the separate
            // width and height getters.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
                Point size = new Point();
                display.getSize(size);
                x = size.x;
                y = size.y;
                LazLog.i(TAG, "GET WINDOW MEASURES FROM SYSTEM >= HONEYCOMB: " + x + " " + y);
            } else {
                x = display.getWidth();
                y = display.getHeight();
                LazLog.i(TAG, "GET WINDOW MEASURES FROM SYSTEM: " + x + " " + y);
            }
        } catch (Exception e) {
            LazLog.e("ERROR", e);
        }
        return new ScreenSize(x, y);
    }

    /**
     * Immutable pixel width and height pair.
     */
    public static class ScreenSize {
        public final int width;
        public final int height;

        public ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
