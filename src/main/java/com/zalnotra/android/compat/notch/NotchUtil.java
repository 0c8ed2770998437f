/*
 * Measures the top screen-cutout height once per process and passes it, with a reference height,
 * to listeners, and can put a full-width image view above the activity content to fill that strip.
 * Every public method except setSideRegionMode does nothing unless needAdapt returns true.
 * Measurement happens in a decor-view insets listener. It tries the vendor LayoutParamsEx
 * extension by reflection first and the platform DisplayCutout second, then stores the results in
 * static fields that later calls reuse. The fill-view methods share toggleNotchFillView, which
 * sizes its view from getReferenceNotchSize and reuses a single view found by id.
 */
package com.zalnotra.android.compat.notch;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DimenRes;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.BuildConfig;
import com.zalnotra.android.compat.R;
import com.zalnotra.android.uikit.view.image.TUrlImageView;
import com.zalnotra.android.utils.LLog;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.PhenixEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class NotchUtil {
    private static final String TAG = "NotchUtil";
    /**
     * -1 means not yet measured. Once measured it is 0 or positive and is never set back to -1
     * here, so getNotchSize answers every later call from the cache.
     */
    private static int sTopNotchSize = -1;
    private static int sBottomNotchSize = -1;
    /**
     * Set to the status bar height below API 28, or to the getReferenceNotchSize fallback when no
     * top cutout is found. When a positive top cutout is measured first, it stays -1 and listeners
     * receive -1 as the reference.
     */
    private static int sReferenceSize = -1;
    // cache status bar height
    private static int sStatusBarHeight = -1;

    public interface OnGetNotchSizeListener {
        /**
         * The reference size comes first and the measured top cutout height second; the top height
         * is 0 when no cutout was found.
         */
        void onGetNotchSize(int referenceNotchSize, int topNotchSize);
    }

    /**
     * Reports the cached static values, so it must only run after a measurement has stored them.
     */
    private static void performNotchCallback(OnGetNotchSizeListener notchSizeCallBack){
        if (notchSizeCallBack != null && needAdapt()){
            notchSizeCallBack.onGetNotchSize(sReferenceSize, sTopNotchSize);
        }
    }
    
    /**
     * Calls the listener at once when a cached size exists. Otherwise the call returns right away
     * and the listener runs later, on the insets dispatch. A second uncached call for the same
     * activity replaces the first decor-view listener, so only the later callback runs from it.
     */
    public static void getNotchSize(final Activity activity, final OnGetNotchSizeListener notchSizeCallBack) {
        if (!needAdapt() || activity == null){
            return;
        }
        if (sTopNotchSize > -1){
            performNotchCallback(notchSizeCallBack);
            return;
        }
        getNotchStatus(activity, notchSizeCallBack);
    }

    private static void getNotchStatus(final Activity activity, final OnGetNotchSizeListener notchSizeCallBack){
        // Below API 28 there is no cutout API, so the top size is fixed at 0 and the status bar
        // height becomes the reference. With a null activity that height is 0.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            sReferenceSize = getStatusBarHeight(activity);
            sTopNotchSize = 0;
            sBottomNotchSize = 0;
            LLog.i(TAG, "notch size:" + sTopNotchSize);
            performNotchCallback(notchSizeCallBack);
            return;
        }
        Window window = activity.getWindow();
        // The listener may run on every insets dispatch. Each run measures again, overwrites the
        // statics and calls notchSizeCallBack again.
        window.getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                LLog.i(TAG, "onApplyWindowInsets");
                if (insets != null) {
                    Rect rect = getDisplaySafeInsets(insets);
                    if (rect != null) {
                        // The extension's rect bottom is taken as the top cutout height, and no
                        // bottom cutout is recorded for this path.
                        sTopNotchSize = rect.bottom;
                        sBottomNotchSize = 0;
                    } else {
                        // compatible with android P native 
                        DisplayCutout cutout = insets.getDisplayCutout();
                        if (cutout == null){
                            LLog.e(TAG, "cutout==null, is not notch screen");
                        } else {
                            // The bounding rects only confirm that a cutout exists; the stored
                            // sizes come from the safe insets.
                            final List<Rect> rects = cutout.getBoundingRects();
                            if (rects != null && rects.size() != 0){
                                LLog.i(TAG, "rect size:" + rects.size());
                                for(Rect rect1: rects) {
                                    Log.d(TAG, "cutout.getSafeInsetTop():" + cutout.getSafeInsetTop() +
                                            ", cutout.getSafeInsetBottom():" + cutout.getSafeInsetBottom() +
                                            ", cutout.getSafeInsetLeft():" + cutout.getSafeInsetLeft() +
                                            ", cutout.getSafeInsetRight():" + cutout.getSafeInsetRight() +
                                            ", cutout.rect:" + rect1);
                                }
                                sTopNotchSize = cutout.getSafeInsetTop();
                                sBottomNotchSize = cutout.getSafeInsetBottom();
                            } else {
                                LLog.e(TAG, "rects==null || rects.size()==0, is not notch screen");
                            }
                        }
                    }
                }
                // This covers a failed or zero measurement from either path. Example: a safe top
                // inset of 0 leaves top and bottom at 0 and stores the fallback reference.
                if (sTopNotchSize <= 0) {
                    sReferenceSize = getReferenceNotchSize(activity);
                    sTopNotchSize = 0;
                    sBottomNotchSize = 0;
                }
                LLog.i(TAG, "notch size:" + sTopNotchSize);
                performNotchCallback(notchSizeCallBack);
                return insets;
            }
        });
    }

    /**
     * The fallback is the larger of one 15dp dimension plus two 6dp dimensions and the status bar
     * height. Example: dimensions resolving to 45px and 18px give 45 + 2*18 = 81, and with a 72px
     * status bar the result is 81. An already stored reference is returned as is.
     */
    private static int getReferenceNotchSize(Context context) {
        if (sReferenceSize < 0) {
            int statusBarHeight = getStatusBarHeight(context);
            return Math.max(getAdaptedPx(R.dimen.laz_ui_adapt_15dp, 15) + 2 * getAdaptedPx(R.dimen.laz_ui_adapt_6dp, 6), statusBarHeight);
        }
        return sReferenceSize;
    }

    private static int getStatusBarHeight(Context context) {
        if (context == null){
            return 0;
        }
        if (sStatusBarHeight < 0) {
            // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was
            // not found.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                sStatusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return sStatusBarHeight;
    }

    /**
     * Uses the resource value when it is zero or more, and otherwise defaultSizeDp times density.
     * The cast to int truncates, for example 6dp at density 2.75 gives 16.5 and then 16.
     * LazGlobal.sApplication must already be set.
     */
    private static int getAdaptedPx(@DimenRes int dimenResId, int defaultSizeDp) {
        float adaptedPx = LazGlobal.sApplication.getResources().getDimension(dimenResId);
        if (adaptedPx < 0) {
            DisplayMetrics metric = LazGlobal.sApplication.getResources().getDisplayMetrics();
            adaptedPx = defaultSizeDp * metric.density;
        }
        return (int) adaptedPx;
    }

    // Reads the display safe insets through Huawei's LayoutParamsEx extension
    private static Rect getDisplaySafeInsets(WindowInsets insets) {
        Rect rect = null;
        try {
            // Throws ClassNotFoundException on devices without this class. That is caught, the
            // method returns null, and the caller falls back to DisplayCutout.
            Class<?> windowManagerEx = Class.forName("com.huawei.android.view.WindowManagerEx");
            Class<?>[] clazz = windowManagerEx.getDeclaredClasses();
            Class<?> cls = null;
            for (Class<?> name : clazz) {
                if ("LayoutParamsEx".equals(name.getSimpleName())) {
                    cls = name;
                    break;
                }
            }
            if (null != cls) {
                Method method = cls.getDeclaredMethod("getDisplaySafeInsets", WindowInsets.class);
                if (null != method) {
                    method.setAccessible(true);
                    // The method is static, so the target argument is ignored by reflection.
                    rect = (android.graphics.Rect) method.invoke(cls, insets);
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getDisplaySafeInsets ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getDisplaySafeInsets NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "getDisplaySafeInsets IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "getDisplaySafeInsets IllegalArgumentException");
        } catch (Throwable throwable) {
            // Every other failure, including exceptions thrown by the invoked method, also ends in
            // a null result.
            Log.e(TAG, "getDisplaySafeInsets Throwable");
        }
        return rect;
    }

    // Lets the window lay out into the cutout area
    public static void setSideRegionMode(Activity activity) {
        LLog.w(TAG, "setSideRegionMode()..............");
        try {
            // SHORT_EDGES lets the window content extend into cutouts on the short edges of the
            // screen from API 28 on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                // For devices whose android version is 28 or above, use [android.view.LayoutParams.layoutInDisplayCutoutMode] to set LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                android.view.WindowManager.LayoutParams windowLp = activity.getWindow().getAttributes();
                windowLp.layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().setAttributes(windowLp);
            }
            // Huawei devices: use [LayoutParamsEx] to set LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS
            Class<?> windowManagerEx = Class.forName("com.huawei.android.view.WindowManagerEx");
            Class<?>[] clazz = windowManagerEx.getDeclaredClasses();
            Class<?> cls = null;
            // There is no break here, unlike in getDisplaySafeInsets, so the last matching nested
            // class is kept.
            for (Class<?> name : clazz) {
                if ("LayoutParamsEx".equals(name.getSimpleName())) {
                    cls = name;
                }
            }
            if (null != cls) {
                Constructor cst = cls.getDeclaredConstructor(android.view.WindowManager.LayoutParams.class);
                Method method = cls.getDeclaredMethod("setDisplaySideMode", int.class);
                Field field = cls.getDeclaredField("LAYOUT_IN_DISPLAY_SIDE_MODE_ALWAYS");
                if (null != cst && null != method && null != field) {
                    method.setAccessible(true);
                    field.setAccessible(true);
                    // Wraps the window's current attributes in a LayoutParamsEx and applies the
                    // side mode through it.
                    Object layoutParamsEx = cst.newInstance(activity.getWindow().getAttributes());
                    // The field is static, so getInt ignores its argument and returns the mode
                    // constant.
                    method.invoke(layoutParamsEx, field.getInt(cls));
                }
            }
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "setSideRegionMode ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "setSideRegionMode NoSuchMethodException");
        } catch (IllegalAccessException e) {
            Log.e(TAG, "setSideRegionMode IllegalAccessException");
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "setSideRegionMode IllegalArgumentException");
        } catch (Throwable e) {
            Log.e(TAG, "setSideRegionMode Throwable");
        }
    }

    /**
     * A zero resource id removes the fill view. Any other id adds or reuses the view and sets the
     * drawable as its placeholder foreground. When toggleNotchFillView returns null, the resulting
     * NullPointerException is caught and only logged.
     */
    public static void adaptNotchFillTopCutOut(Activity activity, int backgroundDrawId) {
        Log.d(TAG, "adaptNotchFillTopCutOut() called with: activity = [" + activity + "], drawRes = [" + backgroundDrawId + "]");
        if (needAdapt()) {
            if (backgroundDrawId==0) {
                toggleNotchFillView(activity, false);
                return;
            }
            TUrlImageView imageView = toggleNotchFillView(activity, true);
            try {
                imageView.setPlaceHoldForeground(activity.getApplicationContext().getResources().getDrawable(backgroundDrawId));
            } catch (Exception e) {
                Log.d(TAG, "adaptNotchFillTopCutOut() called with: e = [" + e.getMessage() + "]", e);
            }
        }
    }

    /**
     * A null url removes the fill view; any other url loads into a view scaled to fit its width
     * and anchored at the top.
     */
    public static void adaptNotchFillTopCutOut(final Activity activity, String url) {
        Log.d(TAG, "adaptNotchFillTopCutOut() called with: activity = [" + activity + "], url = [" + url + "]");
        if (needAdapt()) {
            if (url == null) {
                toggleNotchFillView(activity, false);
                return;
            }
            final TUrlImageView imageView = toggleNotchFillView(activity, true);
            // ImageView applies setImageMatrix only in MATRIX scale type.
            imageView.setScaleType(ImageView.ScaleType.MATRIX); //required
            imageView.setImageUrl(url);
            final Matrix matrix = imageView.getMatrix();
            // The scale is view width over drawable width. Example: a 1080px view and a 540px
            // drawable give 2. A view not yet laid out gives 0, and a drawable without an
            // intrinsic width (-1) gives a negative value, so both cases take the deferred path.
            float scale = (float) imageView.getWidth() / imageView.getDrawable().getIntrinsicWidth();
            // A scale that is not positive postpones the matrix until the image has loaded, and
            // then it is recomputed from the loaded drawable.
            if (scale <= 0) {
                imageView.succListener(
                    new IPhenixListener() {
                        @Override
                        public boolean onHappen(PhenixEvent phenixEvent) {
                            float scale = (float) imageView.getWidth() / imageView.getDrawable().getIntrinsicWidth();
                            // Scales around the origin, so the image keeps its top-left corner and
                            // fills the width.
                            matrix.setScale(scale, scale, 0, 0);
                            imageView.setImageMatrix(matrix);
                            Log.d(TAG, "onHappen() called with: matrix = [" + phenixEvent + "], scale = [" + scale + "]");
                            return false;
                        }
                    }
                );
            } else {
                matrix.setScale(scale, scale, 0, 0);
                imageView.setImageMatrix(matrix);
            }
            Log.d(TAG, "adaptNotchFillTopCutOut() called with: matrix = [" + matrix + "], scaleFactor = [" + scale + "]");
        }
    }

    /**
     * Finds the view by id under the parent of the content frame, so repeated calls reuse one
     * instance. Returns null when the content frame is missing or when no view existed before
     * removal. A ClassCastException from non-LinearLayout params, or any other exception, is
     * caught and logged.
     */
    private static TUrlImageView toggleNotchFillView(Activity activity, boolean isAdd) {
        Log.d(TAG, "toggleNotchFillView() called with: activity = [" + activity + "], isAdd = [" + isAdd + "]");
        int notchWidth;
        notchWidth = getReferenceNotchSize(activity);
        TUrlImageView notchFill = null;
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        if (contentParent != null) {
            try {
                ViewGroup rootView = null;
                rootView = (ViewGroup) contentParent.getParent();
                notchFill = rootView.findViewById(R.id.id_status_bar_not_fill);
                if (isAdd) {
                    LLog.d(TAG, "add notch fill.");
                    if (notchFill == null) {
                        notchFill = new TUrlImageView(activity);
                        notchFill.setId(R.id.id_status_bar_not_fill);
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) notchFill.getLayoutParams();
                    if (params == null) {
                        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, notchWidth);
                    }
                    // The layout height is a third of the reference size while the minimum height
                    // is the full size. Example: a reference of 81 gives a layout height of 27 and
                    // a minimum of 81.
                    params.height = notchWidth / 3;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    notchFill.setMinimumHeight(notchWidth);
                    notchFill.setLayoutParams(params);
                    // Clears any earlier image and matrix so a reused view starts blank before the
                    // caller sets new content.
                    notchFill.setImageUrl(null);
                    notchFill.setImageMatrix(new Matrix());
                    // Index 0 places the view before the content frame, and the parent check keeps
                    // repeated calls from adding it twice.
                    if (notchFill.getParent() == null) {
                        rootView.addView(notchFill, 0);
                    }
                } else {
                    LLog.d(TAG, "remove notch fill.");
                    if (notchFill != null) {
                        rootView.removeView(notchFill);
                    }
                }
            } catch (Exception e) {
                LLog.e(TAG, "fillTopCutOut", e);
            }
        }
        return notchFill;
    }

    /**
     * A build-time flag; when it is false, the size lookup and both fill-view methods return
     * without doing anything.
     */
    public static boolean needAdapt() {
        return BuildConfig.APP_PREINSTALL_HW;
    }
}
