/*
 * Static helpers for screen density, size, status bar height, unit conversion and basic device
 * facts. Density, dp width and inch width are computed once and cached in static fields, with -1
 * or 0 meaning not yet computed. getScreenDpWidth and getScreenInchWidth share one cached
 * DisplayMetrics, so whichever runs first fills it for the other.
 */
package com.zalnotra.android.videosdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

public final class LazDeviceUtil {

    private static final String TAG = "LazDeviceUtil";
    private static final Point screenSize = new Point();
    private static float sDisplayDensity = -1.0F;
    private static int sScreenDpWidth = 0;
    private static double sScreenInchWidth = 0.0;
    private static DisplayMetrics sMetrics = null;


    /**
     * Caches the density of the first context passed; later contexts are ignored.
     */
    public static float getDisplayDensity(Context mContext) {
        if (sDisplayDensity < 0.0F)
            sDisplayDensity = mContext.getResources().getDisplayMetrics().density;

        return sDisplayDensity;
    }

    /**
     * Looks up the hidden status_bar_height resource id by reflection on the internal dimen class,
     * and returns 0 if any step throws.
     */
    public static int getStatusBarHeight(Context context) {
        int statusHeight = 0;

        try {
            @SuppressLint("PrivateApi")
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
     * 28 px, and px2dp maps 28 px to 28 / 2.75 + 0.5 ≈ 10.7, truncated to 10.
     */
    public static int dp2px(Context ctx, float dpValue) {
        float scale = getDisplayDensity(ctx);
        return (int) (dpValue * scale + 0.5F);
    }

    public static int px2dp(Context ctx, float pxValue) {
        float scale = getDisplayDensity(ctx);
        return (int) (pxValue / scale + 0.5F);
    }

    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getOsVersion() {
        String version = "android ";
        version += Build.VERSION.RELEASE;
        return version;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) { }
        return pi;
    }

    public static Display getDisplay(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return null;
        } else {
            return wm.getDefaultDisplay();
        }
    }

    /**
     * Falls back to 1080 when no WindowManager is available; getSize writes into the shared static
     * Point.
     */
    public static int getScreenHeight(Context context) {
        Display display = getDisplay(context);
        if (display != null) {
            display.getSize(screenSize);
            return screenSize.y;
        } else {
            return 1080;
        }
    }

    /**
     * While density is 0, for example when no Display was found, the result stays 0 and the next
     * call retries. 1080 px at density 2.75 gives 392.7, truncated to 392.
     */
    public static int getScreenDpWidth(Context context) {
        if (sScreenDpWidth == 0) {
            if (sMetrics == null || sMetrics.density == 0) {
                Display display = getDisplay(context);
                sMetrics = new DisplayMetrics();
                if (display != null) {
                    display.getMetrics(sMetrics);
                }
                if (sMetrics.density != 0) {
                    sScreenDpWidth = (int)(sMetrics.widthPixels / sMetrics.density);
                }
            }else {
                sScreenDpWidth = (int)(sMetrics.widthPixels / sMetrics.density);
            }
        }
        return sScreenDpWidth;
    }

    /**
     * Returns the screen diagonal in inches, not the width: 1080 px at xdpi 400 is 2.7, 2340 px at
     * ydpi 400 is 5.85, and sqrt(7.29 + 34.22) ≈ 6.44. Without a Display it stays 0 and sMetrics
     * is left empty, so the next call retries.
     */
    public static double getScreenInchWidth(Context context) {
        if (sScreenInchWidth == 0) {
            if (sMetrics == null || sMetrics.xdpi == 0 || sMetrics.ydpi == 0) {
                Display display = getDisplay(context);
                sMetrics = new DisplayMetrics();
                if (display != null) {
                    display.getMetrics(sMetrics);
                    sScreenInchWidth = Math.sqrt(
                            Math.pow(sMetrics.widthPixels / sMetrics.xdpi, 2)
                                    + Math.pow(sMetrics.heightPixels / sMetrics.ydpi, 2));
                }
            } else {
                sScreenInchWidth = Math.sqrt(
                        Math.pow(sMetrics.widthPixels / sMetrics.xdpi, 2)
                                + Math.pow(sMetrics.heightPixels / sMetrics.ydpi, 2));
            }
        }
        return sScreenInchWidth;
    }

    /**
     * Reports the screen state via PowerManager.isScreenOn, and false when the service is missing.
     */
    public static boolean isInteractive(Context ctx) {
        PowerManager pm = (PowerManager) ctx.getSystemService(android.content.Context.POWER_SERVICE);
        if (pm != null) {
            return pm.isScreenOn();
        } else {
            return false;
        }
    }
}
