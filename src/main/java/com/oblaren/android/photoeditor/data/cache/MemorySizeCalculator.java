package com.oblaren.android.photoeditor.data.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Works out a memory cache size: a number of screens of ARGB_8888 pixels, at most 40% of the
 * app's memory class.
 */
public final class MemorySizeCalculator {
    private static final int BYTES_PER_ARGB_8888_PIXEL = 4;
    private static final float MAX_SIZE_MULTIPLIER = 0.4f;

    private final int memoryCacheSize;

    private MemorySizeCalculator(Builder builder) {
        DisplayMetrics metrics = builder.context.getResources().getDisplayMetrics();
        int screenSize = metrics.widthPixels * metrics.heightPixels * BYTES_PER_ARGB_8888_PIXEL;
        int targetSize = Math.round(screenSize * builder.memoryCacheScreens);

        ActivityManager activityManager =
                (ActivityManager) builder.context.getSystemService(Context.ACTIVITY_SERVICE);
        int maxSize = Math.round(activityManager.getMemoryClass() * 1024 * 1024 * MAX_SIZE_MULTIPLIER);
        memoryCacheSize = Math.min(targetSize, maxSize);
    }

    public int getMemoryCacheSize() {
        return memoryCacheSize;
    }

    public static final class Builder {
        private final Context context;
        private float memoryCacheScreens = 2f;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * How many screens of pixels the memory cache holds.
         */
        public Builder setMemoryCacheScreens(float memoryCacheScreens) {
            this.memoryCacheScreens = memoryCacheScreens;
            return this;
        }

        public MemorySizeCalculator build() {
            return new MemorySizeCalculator(this);
        }
    }
}
