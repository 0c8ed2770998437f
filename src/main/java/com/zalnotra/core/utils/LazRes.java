/*
 * Static shortcuts to the app's resources, all resolved through ContextProvider.INSTANCE, so they
 * work without a caller-supplied Context but need that context to be set first.
 */
package com.zalnotra.core.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

/**
 * wrapper for common access to resources
 */
public class LazRes {

    public static String getString(@StringRes int id) {
        return getResources().getString(id);
    }

    public static String getString(@StringRes int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    public static String[] getStringArray(int id) {
        return getResources().getStringArray(id);
    }

    public static Resources getResources() {
        return ContextProvider.INSTANCE.getResources();
    }

    public static TypedArray obtainTypedArray(@ArrayRes int id) {
        return getResources().obtainTypedArray(id);
    }

    /**
     * The TypedArray is recycled in finally, so it is returned to the pool even if getDrawable
     * throws; the drawable is read before recycling.
     */
    public static Drawable getDrawableFromArrayAtIndex(@ArrayRes int id, int index) {
        TypedArray typedArray = obtainTypedArray(id);
        try {
            return typedArray.getDrawable(index);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    public static String getStringFromArrayAtIndex(@ArrayRes int id, int index) {
        String[] stringArray = getStringArray(id);
        return stringArray[index];
    }

    /**
     * A non-empty configured value wins; null or "" falls back to the resource array. Example:
     * confValue "abc" returns "abc", while "" returns the array entry at index.
     */
    public static String getStringFromArrayAtIndexOrConfValue(@ArrayRes int id, int index, String confValue){
        if(!TextUtils.isEmpty(confValue)) {
            return confValue;
        } else {
            return getStringFromArrayAtIndex(id, index);
        }
    }

    /**
     * Length is taken by loading the resource as a string array.
     */
    public static int getResourceArrayLength(@ArrayRes int id) {
        return getStringArray(id).length;
    }

    public static int getInteger(@IntegerRes int id) {
        return getResources().getInteger(id);
    }

    public static int getDimensionPixelSize(@DimenRes int id){
        return getResources().getDimensionPixelSize(id);
    }

    /**
     * ContextCompat picks the right color lookup for the running API level.
     */
    public static int getColor(@ColorRes int id) {
        return ContextCompat.getColor(ContextProvider.INSTANCE, id);
    }
}
