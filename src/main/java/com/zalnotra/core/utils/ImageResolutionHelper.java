package com.zalnotra.core.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Asks the image CDN for the cart's thumbnail size: any resize part after the file name
 * ("a.jpg_400x400q80.jpg") is replaced by the cart one ("a.jpg_200x200q90.jpg").
 */
public class ImageResolutionHelper {

    private static final Pattern RESIZE_PART = Pattern.compile("_\\d+x\\d+q?\\d*\\.(jpg|jpeg|png|webp)$");
    private static final String CART_RESOLUTION = "_200x200q90.jpg";

    public static String replaceResolution(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        return RESIZE_PART.matcher(imageUrl).replaceFirst("") + CART_RESOLUTION;
    }
}
