/*
 * Shared prefix for this SDK's log tags.
 */
package com.taobao.message.profile.constant;

public class LogConstants {

    /**
     * 日志前缀
     */
    public static final String LOG_PREFIX = "profile_sdk:";

}
