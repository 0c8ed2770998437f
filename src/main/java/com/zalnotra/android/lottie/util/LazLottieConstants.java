/*
 * Shared log tag, charset name and byte-size multipliers; MB works out to 1024 * 1024 = 1048576
 * bytes.
 */
package com.zalnotra.android.lottie.util;

public class LazLottieConstants {
    public static final String LAZ_LOTTIE_TAG = "LazLottieInfo";

    public static final String UTF_8 = "utf-8";

    public static final int KB = 1024;

    public static final int MB = 1024 * KB;
}
