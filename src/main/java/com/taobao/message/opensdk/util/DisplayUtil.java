package com.taobao.message.opensdk.util;

import android.content.Context;

import com.taobao.message.kit.util.Env;

public class DisplayUtil {

    public static int dip2px(float dp) {
        return dip2px(Env.getApplication(), dp);
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Env.getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Env.getApplication().getResources().getDisplayMetrics().heightPixels;
    }
}
