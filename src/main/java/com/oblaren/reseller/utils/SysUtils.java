/*
 * Styles an activity's status bar according to the running API level: each public entry point
 * tries 6.0 and up, then 5.0 and up, and otherwise falls back to a translucent status bar. On 6.0
 * and up, models listed in whiteModel are sent down the 5.0 path instead, which only sets a
 * background colour. Other devices also get full-screen layout flags and a light or dark icon mode
 * through setStatusBarMode. setStatusBarStyle turns a 0 to 1 ratio into the colour's alpha and
 * records it in mRatio, while setStatusBarColor applies a fixed colour.
 */
package com.oblaren.reseller.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.zalnotra.android.utils.LLog;

/**
 * System Util
 */
public class SysUtils {

    private static final String TAG = "SysUtils";

    /**
     * Holds the ratio from the most recent setStatusBarStyle call; both overloads write it after
     * styling, on every API level including the pre-5.0 fallback.
     */
    public static float mRatio = 0;

    /**
     * Device models in the whitelist
     */
    public static final String[] whiteModel = {
            "Redmi 4X",
            "MI 3W"};

    /**
     * Checks the device model against the whitelist
     *
     * @return true if the current device model is in the whitelist
     */
    public static boolean checkPhoneModel() {
        String model = Build.MODEL;
        // Matching is exact and case-sensitive against Build.MODEL, so "redmi 4x" would not match
        // the first entry.
        for (String eachModel : whiteModel) {
            if (TextUtils.equals(eachModel, model)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Sets the status bar style for the given transparency ratio
     *
     * @param activity relational activity
     * @param ratio    transvering ratio
     */
    public static void setStatusBarStyle(Activity activity, @FloatRange(from = 0.0, to = 1.0) float ratio, @NonNull Vx verticalExperience) {

        // name() is called directly, so a null verticalExperience throws here before any styling
        // happens.
        LLog.d(TAG, "setStatusBarStyle" + verticalExperience.name().toString());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//6.0
            // Whitelisted models skip the 6.0 path even on newer systems, so they get no layout
            // flags and no icon-mode change, only the grey or black background colour.
            if (checkPhoneModel()) {
                setLoLLIPOPStyle(activity, ratio);
            } else {
                // This overload always requests dark icons; the overload below lets the caller
                // choose.
                setMarshmallowStyle(activity, ratio, verticalExperience, true);
            }
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {//5.0

            setLoLLIPOPStyle(activity, ratio);
        } else {

            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }

        //update the current transvering ratio
        mRatio = ratio;
    }

    /**
     * Sets a solid color on the status bar
     *
     * @param activity    relational activity
     * @param StatusColor custom Color
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int StatusColor) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//6.0
            if (checkPhoneModel()) {
                // Whitelisted models get the colour as given but keep their current icon mode.
                setLoLLIPOPStyleColor(activity, StatusColor);
            } else {
                setMarshmallowStyleColor(activity, StatusColor, true);
            }
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {//5.0

            setLoLLIPOPStyleColor(activity, StatusColor);
        } else {

            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @RequiresApi(21)
    private static void setLoLLIPOPStyleColor(Activity activity, @ColorInt int StatusColor) {
        LLog.d(TAG, "setLoLLIPOPStyle");

        Window window = activity.getWindow();
        // The platform only paints a colour set by setStatusBarColor when the window draws system
        // bar backgrounds and is not translucent, hence this add and clear before setting the
        // colour.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(StatusColor);//top status bar
    }

    @RequiresApi(23)
    private static void setMarshmallowStyleColor(Activity activity, @ColorInt int StatusColor, boolean bDark) {
        LLog.d(TAG, "setMarshmallowStyle");

        Window window = activity.getWindow();
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps
        // insets fixed when bar visibility changes. This call replaces all other system UI flags,
        // which is why setStatusBarMode runs afterwards to add the icon flag back.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(option);
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(StatusColor);//top status bar

        setStatusBarMode(activity, bDark);
    }


    /**
     * Sets the status bar style for the given transparency ratio
     *
     * @param activity relational activity
     * @param ratio    transvering ratio
     */
    public static void setStatusBarStyle(Activity activity, @FloatRange(from = 0.0, to = 1.0) float ratio, @NonNull Vx verticalExperience, boolean bDark) {

        LLog.d(TAG, "setStatusBarStyle" + verticalExperience.name().toString());

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {//6.0
            if (checkPhoneModel()) {
                setLoLLIPOPStyle(activity, ratio);
            } else {
                setMarshmallowStyle(activity, ratio, verticalExperience, bDark);
            }
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {//5.0

            setLoLLIPOPStyle(activity, ratio);
        } else {

            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        //update the current transvering ratio
        mRatio = ratio;
    }

    @RequiresApi(21)
    private static void setLoLLIPOPStyle(Activity activity, @FloatRange(from = 0.0, to = 1.0) float ratio) {
        LLog.d(TAG, "setLoLLIPOPStyle");

        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Alpha never drops below 128: a ratio of 0.3 gives 76.5, which is raised to 128, while
        // 0.8 gives 204.
        int alphaF = (int) Math.max(128.0f, 255.0f * ratio);//at least 128

        int blackWithOpcityColor = Color.argb(96, 0, 0, 0);
        int grayWithOpcityColor = Color.argb(alphaF, 153, 153, 153);

        // Only a ratio of exactly 0 picks the fixed black at alpha 96; any other value, however
        // small, uses grey at alphaF.
        window.setStatusBarColor((ratio != 0) ? grayWithOpcityColor : blackWithOpcityColor);//top status bar
    }


    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, in which case the
        // method returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * the transvering ratio ( 0.0 - 1.0 )
     * @param activity  against activity
     * @param ratio     ratio
     */

    @RequiresApi(23)
    private static void setMarshmallowStyle(Activity activity, @FloatRange(from = 0.0, to = 1.0) float ratio, @NonNull Vx verticalExperience, boolean bDark) {
        LLog.d(TAG, "setMarshmallowStyle");
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Unlike setMarshmallowStyleColor, the icon mode here is chosen per case inside the switch
        // below.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Clamps values above 1 so the alpha never exceeds 255.
        ratio = Math.min(1.0f, ratio);
        // The cast truncates: a ratio of 0.5 gives 127.5, stored as 127.
        int alphaF = (int) Math.min(255.0f, 255.0f * ratio);//0 to 255
        int r = (int) Math.min(255.0f, 255.0f);

        switch (verticalExperience) {
            case Lazada:
            case Fashion:
                window.setStatusBarColor(Color.argb(alphaF, r, 255, 255));//white with tansver
                // Two of the cases draw a white background and leave the icon mode to the caller's
                // bDark.
                setStatusBarMode(activity, bDark);
                break;
            case LazMart:

                if (isRedMartSg()) {
                    //RedMart homepage
                    window.setStatusBarColor(Color.argb(alphaF, 238, 64, 84));
                } else {
                    //LazMart homepage
                    window.setStatusBarColor(Color.argb(alphaF, 1, 124, 103));//normal color
                }
                // Here bDark is ignored: below the halfway ratio the bar is mostly transparent and
                // gets dark icons, and from 0.5 up the opaque coloured bar gets light icons.
                setStatusBarMode(activity, (ratio < 0.5) ? true : false);
                break;
            default:
                // Every current Vx constant has a case, so this is reached only if a constant is
                // added without a matching branch.
                throw new IllegalStateException("Unknown verticalExperience");
        }
    }

    /**
     * Only the light-status-bar bit is changed and the other visibility flags are kept; true sets
     * it, so the platform draws dark icons on a light bar. The 6.0 check is needed because the
     * flag exists only from API 23.
     */
    public static void setStatusBarMode(Activity activity, boolean bDark) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View view = activity.getWindow().getDecorView();
            if (view != null) {
                int vis = view.getSystemUiVisibility();
                if (bDark) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                view.setSystemUiVisibility(vis);
            }
        }
    }

    public static boolean isLessThanAndroidKitkat() {
        // True on 4.4 and every earlier release, the same devices that get the translucent
        // fallback above.
        return android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isRedMartSg() {
        return false;
    }
}
