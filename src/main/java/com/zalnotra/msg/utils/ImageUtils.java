/*
 * Builds a rounded-corner image feature with one radius for both axes; the context argument is not
 * read.
 */
package com.zalnotra.msg.utils;

import android.content.Context;

import com.zalnotra.android.uikit.features.RoundRectFeature;

public class ImageUtils {

    public static RoundRectFeature getRoundRectFeature(Context context, int radius) {
        RoundRectFeature mRoundRectFeature = new RoundRectFeature();
        mRoundRectFeature.setRadiusX(radius);
        mRoundRectFeature.setRadiusY(radius);
        return mRoundRectFeature;
    }
}
