/*
 * Tells whether the running process name ends with the channel suffix.
 */
package com.oblaren.reseller.middleware.msg.utils;

import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;

public class MsgMiddlewareUtils {

    public static final String CHANNEL_PROCESS_SUFFIX = ":channel";

    public static boolean isChannelProcess() {
        String currProcessName = LazGlobal.getCurrProcessName();
        // Null or empty names give false; "app:channel" gives true and "app" gives false.
        return !TextUtils.isEmpty(currProcessName) && currProcessName.endsWith(CHANNEL_PROCESS_SUFFIX);
    }
}
