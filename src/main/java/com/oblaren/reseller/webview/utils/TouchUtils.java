/*
 * Debounces clicks with process-wide static timestamps shared by all callers.
 */
package com.oblaren.reseller.webview.utils;

public class TouchUtils {

    public static final long CLICK_INTERVAL_LONGER = 1000;
    public static final long CLICK_INTERVAL_NORMAL = 500;
    public static long lastClickTime = 0;
    public static long currentClickTime = 0;

    public static boolean checkClickEvent() {
        return checkClickEvent(CLICK_INTERVAL_LONGER);
    }

    /**
     * Every call, even a rejected one, moves lastClickTime, so with a 1000 ms interval taps at 0,
     * 600, 1500 and 2600 ms give true, false, false, true.
     */
    public static boolean checkClickEvent(long expireInterval) {
        currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime > expireInterval) {
            lastClickTime = currentClickTime;
            return true;
        } else {
            lastClickTime = currentClickTime;
            return false;
        }
    }
}
