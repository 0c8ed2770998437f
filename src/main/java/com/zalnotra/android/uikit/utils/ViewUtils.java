package com.zalnotra.android.uikit.utils;

import android.content.Context;

import com.zalnotra.android.utils.LazDeviceUtil;

public class ViewUtils {

    public static int dp2px(Context context, float dp) {
        return LazDeviceUtil.dp2px(context, dp);
    }
}
