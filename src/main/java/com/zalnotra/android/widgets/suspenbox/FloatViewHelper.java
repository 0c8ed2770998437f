/*
 * Keeps one process-wide FloatView, created on first show with the application context, and shows
 * or dismisses it based on whether the app is in the foreground and on a list of excluded screen
 * names.
 */
package com.zalnotra.android.widgets.suspenbox;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FloatViewHelper {

    private static final String TAG = "FloatViewHelper";

    /**
     * Static, so every caller shares the same view for the life of the process.
     */
    private static FloatView mFloatView;


    /**
     * 不显示悬浮框的页面。
     */
    private static List<String> notShowList = new ArrayList<>();

    static
    {
        notShowList.add("DeveloperActivity");
    }

    /**
     * 显示浮框
     */
    public static void showFloatView(Context context, View draw, View.OnClickListener listener)
    {
        // Shows only while the app is in the foreground and none of the excluded names is the
        // foreground target.
        if (!CommonUtils.isAppOnForeground(context) || CommonUtils.isTargetRunningForeground(context, notShowList))
        {
            return;
        }
        if (mFloatView == null)
        {
            mFloatView = new FloatView(context.getApplicationContext());
        }
        mFloatView.show(draw, listener);
    }


    public static void removeFloatView(Context context)
    {
        // Dismisses when the app is in the background or no excluded target is in front, and only
        // if the view is currently attached.
        if (!CommonUtils.isAppOnForeground(context) || !CommonUtils.isTargetRunningForeground(context, notShowList))
        {
            if (mFloatView != null && mFloatView.getWindowToken() != null)
            {
                mFloatView.dismiss();
            }
        }
    }

    //不需要显示的activity
    public static void addFilterActivities(List<String> list){
        // Names are appended, duplicates included, and affect only later calls.
        notShowList.addAll(list);
    }

}
