package com.taobao.message.opensdk.util;

import android.os.SystemClock;

public class UiUtils {
    private static final long DOUBLE_CLICK_TIME = 500;
    private static final int DEFAULT_KEYBOARD_HEIGHT_DP = 260;
    private static long sLastClickTime;

    /** Height of the soft keyboard, which the panels below the input take. */
    public static int getKeyBoardHeight() {
        return DisplayUtil.dip2px(DEFAULT_KEYBOARD_HEIGHT_DP);
    }

    /** True for a click within half a second of the previous one. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClickTime < DOUBLE_CLICK_TIME;
        sLastClickTime = now;
        return fast;
    }
}
