package com.taobao.message.sync.util;

import com.taobao.message.kit.util.MessageLog;

public class SyncLoadingUtil {

    /** Called when a sync that the message page waits for has finished. */
    public static void closeMessageFragmentLoadingView() {
        MessageLog.d("MessageSync", "sync finished, close message loading view");
    }

    /** The number in value, 0 when it is not one. */
    public static int parseToInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
