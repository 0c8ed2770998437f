/*
 * Static checks of the running device's API level, each true when Build.VERSION.SDK_INT is at or
 * above the named version constant.
 */
package com.zalnotra.msg.ui.bases;

import android.os.Build;

public class AndroidSdk {

    public static boolean isGeLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isGeKitkat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isGeJellybean16() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isGeJellybean17() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isGeJellybean18() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    /**
     * Compares against the same KITKAT constant as isGeKitkat, so the two always return the same
     * value.
     */
    public static boolean isGeKitkat19() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isGeNougat24() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

}
