/*
 * Returns the current time from the time provider configured in ConfigManager.
 */
package com.taobao.message.kit.util;

import com.taobao.message.kit.ConfigManager;

public class TimeStamp {
    public static long getCurrentTimeStamp(){
        return ConfigManager.getInstance().getTimeProvider().getCurrentTimeStamp();
    }
}
