package com.taobao.android.pissarro.util;

import android.os.Build;

public class Compat {
    public static boolean isAndroidLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
