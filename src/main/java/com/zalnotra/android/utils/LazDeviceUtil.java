/*
 * Reads screen, density and build facts. Density, dp width and diagonal inches are computed once
 * and kept in static fields for the life of the process, so later display changes are not
 * reflected. The dp width and inch methods also share one cached DisplayMetrics. Methods without a
 * Context use LazGlobal.sApplication, which must be set first. Pixel sizes fall back to 720 by
 * 1080 when no display is available.
 */
package com.zalnotra.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.zalnotra.android.common.LazGlobal;

import java.lang.reflect.Field;
import java.util.Locale;

public final class LazDeviceUtil {

    private static final String TAG = "LazDeviceUtil";

    /**
     * Reused by both getScreenWidth and getScreenHeight, each of which overwrites it before
     * reading its field.
     */
    private static final Point screenSize = new Point();

    /**
     * A negative value means the density has not yet been read from the application's resources.
     */
    private static float sDisplayDensity = -1f;

    private static int sScreenDpWidth = 0;
    private static double sScreenInchWidth = 0;

    /**
     * Filled by whichever of getScreenDpWidth or getScreenInchWidth first needs it, then reused by
     * the other.
     */
    private static DisplayMetrics sMetrics;

    /**
     * @return the device screen density
     * <p/>
     * Possible values:
     * 1 (MDPI), 1.5 (HDPI), 2 (XHDPI)
     */
    public static float getDisplayDensity() {
        if (sDisplayDensity < 0) {
            sDisplayDensity = LazGlobal.sApplication.getResources().getDisplayMetrics().density;
        }
        return sDisplayDensity;
    }

    /**
     * Get the height of the status bar
     *
     * @param context
     * @return
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // Reads the internal resource id of the status bar dimension by reflection; any
            // failure is printed and the method returns 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * Convert Dp value to pixels
     *
     * @param context The context
     * @param dp      Dp value
     * @return
     */
    public static int dp2px(Context context, float dp) {
        // The context is unused; the cached application density is used instead. Positive values
        // round half up: 5 dp at density 1.5 is 7.5 + 0.5 = 8 px.
        final float scale = getDisplayDensity();
        return (int) ((dp * scale) + 0.5f);
    }

    /**
     * Convert pixels value to density pixels(Dp)
     *
     * @param context The context
     * @param px      Pixels value
     * @return
     */
    public static int px2dp(Context context, float px) {
        final float scale = getDisplayDensity();
        // Rounds the same way as dp2px: 100 px at density 3 is 33.33 + 0.5, truncated to 33 dp.
        return (int) ((px / scale) + 0.5f);
    }

    /**
     * @return device model, such as "Asus X008D"
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * @return device brand, such as "ao2"
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * @return current language of system, such as "en"
     */
    public static String getCurrentLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * @return OS version, such as "android 4.4.3"
     */
    public static String getOsVersion() {
        return "android " + Build.VERSION.RELEASE;
    }

    /**
     * @param context context
     * @return package
     */
    public static PackageInfo getPackageInfo(Context context) {
        // Stays null if the package manager cannot find this app's own package, so callers must
        // handle null.
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LLog.w(TAG, e);
        }
        return pkgInfo;
    }

    public static Display getDisplay(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return null;
        }

        return (windowManager.getDefaultDisplay());
    }

    /**
     * 获取屏幕宽度(以像素为单位)
     *
     * @param context
     * @return px
     */
    public static int getScreenWidth(Context context) {
        // Default used when the window manager or display is unavailable.
        int result = 720;
        Display display = getDisplay(context);
        if ((display != null)) {
            display.getSize(screenSize);
            result = screenSize.x;
        }
        return result;
    }

    public static int getScreenWidth() {
        return getScreenWidth(LazGlobal.sApplication);
    }

    /**
     * 获取屏幕高度(以像素为单位)
     *
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        int result = 1080;

        Display display = getDisplay(context);
        if ((display != null)) {
            display.getSize(screenSize);
            result = screenSize.y;
        }
        return result;
    }

    public static int getScreenHeight() {
        return getScreenHeight(LazGlobal.sApplication);
    }

    /**
     * 获取屏幕的宽度（以dp为单位）based on density-independent pixels
     *
     * @param context
     * @return dp
     */
    public static int getScreenDpWidth(Context context) {
        // 0 marks the value as not yet computed. If the metrics still report density 0, the value
        // stays 0 and the next call tries again. For example, 1080 px wide at density 3 gives 360
        // dp.
        if (sScreenDpWidth == 0) {
            if (sMetrics != null && sMetrics.density != 0) {
                sScreenDpWidth = (int) (sMetrics.widthPixels / sMetrics.density);
            } else {
                Display display = LazDeviceUtil.getDisplay(context);
                sMetrics = new DisplayMetrics();
                if (display != null) {
                    display.getMetrics(sMetrics);
                }
                if (sMetrics.density != 0) {
                    sScreenDpWidth = (int) (sMetrics.widthPixels / sMetrics.density);
                }
            }
        }

        return sScreenDpWidth;
    }

    /**
     * 获取屏幕对角线尺寸(以inch为单位)
     *
     * @param context context
     * @return inches
     */
    public static double getScreenInchWidth(Context context) {
        // Despite the name, the result is the diagonal: 1080 px at 400 xdpi and 1920 px at 400
        // ydpi give sqrt(2.7² + 4.8²), about 5.51 inches.
        if (sScreenInchWidth == 0) {
            if (sMetrics != null && sMetrics.xdpi != 0 && sMetrics.ydpi != 0) {
                double x = Math.pow(sMetrics.widthPixels / sMetrics.xdpi, 2);
                double y = Math.pow(sMetrics.heightPixels / sMetrics.ydpi, 2);
                sScreenInchWidth = Math.sqrt(x + y);
            } else {
                Display display = LazDeviceUtil.getDisplay(context);
                // Replaces the shared metrics, which getScreenDpWidth may then reuse.
                sMetrics = new DisplayMetrics();
                if (display != null) {
                    display.getMetrics(sMetrics);
                    double x = Math.pow(sMetrics.widthPixels / sMetrics.xdpi, 2);
                    double y = Math.pow(sMetrics.heightPixels / sMetrics.ydpi, 2);
                    sScreenInchWidth = Math.sqrt(x + y);
                }
            }
        }

        return sScreenInchWidth;
    }

    public static boolean isInteractive(Context ctx) {
        PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
        // Reports whether the screen is on; returns false when the power service is unavailable.
        return pm != null ? pm.isScreenOn() : false;
    }
}
