package com.zalnotra.android.uiutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.zalnotra.android.widgets.R;

public class StatusbarHelper {

    //机型名单
    public static final String[] whiteModel = {"Redmi 4X", "MI 3W"};

    /**
     * 旧版的方法，适配类型有限，不建议在新增代码中使用。
     * 获取 status bar 的高度。
     * 如果获取结果过小，返回25dp对应的像素值
     *
     * @param context 任意 Context
     * @return Status Bar 高度。单位为 px
     */
    @Deprecated
    public static int getStatusBarHeight(Context context) {
        // Starts at 0, so a null context returns 0 without reaching the 25dp fallback, because
        // dip2px needs the context.
        int height = 0;
        if (context == null) {
            return height;
        }
        try {
            int resourceId = 0;
            // getIdentifier returns 0 when the system has no such dimen, so only a positive id is
            // read.
            int sizeOne = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

            if (sizeOne > 0) {
                resourceId = sizeOne;
                height = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Any result under 5px, including a failed lookup or a caught exception, becomes 25dp; at
        // density 3.0 that is (int)(25*3+0.5) = 75px.
        if (height < 5) {
            //如果获取结果比5px还小，返回一个25dp对应的像素值
            height = dip2px(context, 25);
        }
        Log.d("UiUtils", "statusbar："+height+"px");
        return height;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 11dp at
        // density 1.5 is 16.5, which becomes 17.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns true when the window was set to draw under a transparent bar (Lollipop and later) or
     * a translucent bar (KitKat), and false on older versions or if any window call throws.
     */
    public static boolean setStatusBarFullTransparent(Window window) {
        try {
            boolean canStatusBarLight = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Lays content out beneath the status bar with stable insets, so the transparent
                // colour set below shows the app's content through the bar.
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
                // setStatusBarColor only takes effect with DRAWS_SYSTEM_BAR_BACKGROUNDS set and
                // TRANSLUCENT_STATUS cleared, which is why those flags are changed first.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                canStatusBarLight = true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                canStatusBarLight = true;
            }
            return canStatusBarLight;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否支持全屏
     *
     * @return
     */
    public static boolean supportFullScreen() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        return currentapiVersion >= Build.VERSION_CODES.KITKAT;
    }

    /**
     *
     * @return true,手机在名单内
     */
    public static boolean checkPhoneModel() {
        String phoneModel = Build.MODEL;
        // Each entry must equal Build.MODEL exactly, case included.
        for (String s : whiteModel) {
            if (TextUtils.equals(s, phoneModel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置状态栏
     *
     * @param activity
     * @param alpha    透明度
     */
    public static void setStatusBarStyle(Activity activity, float alpha) {
        // alpha is a fraction from 0 to 1 here. The Marshmallow branch lays content under the bar
        // and always turns on dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setMarshmallowStyle(activity, alpha, true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLoLLIPOPStyle(activity, alpha);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置统一透明的状态栏
     */
    public static void setTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // An alpha of 0 gives a fully transparent white bar on Marshmallow and later, and a black
        // bar with alpha 96 on Lollipop.
        setStatusBarStyle(activity, 0);
    }

    /**
     * When isDarkText is false it passes 100, which both style methods clamp to opaque: white on
     * Marshmallow, grey 153 on Lollipop. When true it passes 0: transparent white on Marshmallow,
     * black with alpha 96 on Lollipop.
     */
    public static void setStatusBarLightMode(Activity activity, boolean isDarkText){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // alphaStyle false sets only LAYOUT_STABLE, so content stays below the bar instead of
            // running under it.
            setMarshmallowStyle(activity, isDarkText ? 0 : 100, false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLoLLIPOPStyle(activity, isDarkText ? 0 : 100);
            // Dark status-bar icons need Marshmallow, so on these versions a drawable view is laid
            // over the bar area when dark text is asked for.
            simulateStatusBar(activity, isDarkText);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            simulateStatusBar(activity, isDarkText);
        }
    }

    private static void simulateStatusBar(Activity activity, boolean isDarkText) {
        ViewGroup contentView = (ViewGroup)activity.getWindow().getDecorView();
        View content = activity.findViewById(android.R.id.content);
        if(isDarkText){
            View statusBarView = activity.findViewById(R.id.simulate_status_bar);
            // Reuses an attached view with the same id, so repeated calls do not stack bars; a
            // missing or detached one is built again.
            if(statusBarView != null && statusBarView.getParent() != null){
                statusBarView.setVisibility(View.VISIBLE);
            }else{
                statusBarView = new View(activity);
                statusBarView.setId(R.id.simulate_status_bar);
                int resourceId = 0;
                int sizeOne = activity.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
                int mStatusBarHeight = 0;
                if (sizeOne > 0) {
                    resourceId = sizeOne;
                    mStatusBarHeight = activity.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusBarHeight);
                params.gravity = Gravity.TOP;
                statusBarView.setLayoutParams(params);

                statusBarView.setBackgroundResource(R.drawable.laz_status_bar_light);

                // Inserted as the first child of the decor view, pinned to the top at full width.
                contentView.addView(statusBarView, 0);

                // Only before Lollipop is the content pushed down by the bar height. The cast
                // expects the content frame's parent to give it LinearLayout.LayoutParams.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams)content.getLayoutParams();
                    contentParams.topMargin = mStatusBarHeight;
                    content.setLayoutParams(contentParams);
                }
            }
        }else {
            View statusBarView = activity.findViewById(R.id.simulate_status_bar);
            if(statusBarView != null){
                statusBarView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Changes only the LIGHT_STATUS_BAR bit and keeps the other flags; true asks for dark icons.
     * Returns false below Marshmallow, where the flag does not exist.
     */
    public static boolean setStatusBarMode(Activity activity, boolean status) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                int vis = decorView.getSystemUiVisibility();
                if (status) {
                    vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(vis);
                return true;
            }
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void setMarshmallowStyle(Activity activity, float alpha, boolean alphaStyle) {
        Window window = activity.getWindow();
        //状态栏 字体色不再随framework定义
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // With alphaStyle true, content is also laid out under the bar; either branch replaces
        // every earlier system UI flag.
        if(alphaStyle) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }else{
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Caps alpha at 1 and scales it to 0..255 as the alpha of a white colour: 0.4 gives 102,
        // and 100 gives 255.
        window.setStatusBarColor(Color.argb((int) Math.min(255, (1 < (alpha = Math.min(1, alpha)) ? 255 : alpha * 255)), 255, 255, 255));
        // Must come after setSystemUiVisibility above, which clears all flags. This sets the
        // light-status-bar bit again so the icons are dark on the white bar.
        setStatusBarMode(activity, true);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static void setLoLLIPOPStyle(Activity activity, float alpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Alpha is scaled to 0..255 and kept between 128 and 255, so any nonzero alpha gives at
        // least half-opaque grey: 0.2 gives 51, raised to 128. Zero alpha instead picks black with
        // alpha 96.
        int color = (int) Math.min(255, Math.max(128, (alpha * 255)));
        window.setStatusBarColor(alpha != 0 ? Color.argb(color, 153, 153, 153) : Color.argb(96, 0, 0, 0));
    }
}
