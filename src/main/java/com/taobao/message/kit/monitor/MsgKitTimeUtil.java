package com.taobao.message.kit.monitor;

import com.taobao.message.kit.util.TimeStamp;

public class MsgKitTimeUtil {

    /** Current time in milliseconds from the host's TimeProvider. */
    public static long getCurrentTimeStamp() {
        return TimeStamp.getCurrentTimeStamp();
    }
}
