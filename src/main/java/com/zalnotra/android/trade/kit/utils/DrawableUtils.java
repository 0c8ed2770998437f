/*
 * Builds a new GradientDrawable on each call, with a solid fill, a stroke of the given width in
 * pixels and color, and one radius applied to all four corners. Because each call returns a fresh
 * drawable, changing one result does not affect the others.
 */
package com.zalnotra.android.trade.kit.utils;

import android.graphics.drawable.GradientDrawable;

import androidx.annotation.ColorInt;

public class DrawableUtils {
    public static GradientDrawable getGradientDrawable(@ColorInt int solidColor, @ColorInt int strokeColor,
                                                       int strokeWidth, float cornerRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(solidColor);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        return gradientDrawable;
    }
}
