/*
 * Account cache lifetime: 1*24*60*60*1000 = 86,400,000 ms, one day.
 */
package com.taobao.message.profile.constant;

public class ProfileContants {

    /**
     * 毫秒（1天）
     */
    public static final long ACCOUNT_CACHE_TIME = 1 * 24 * 60 * 60 * 1000;
}
