/*
 * Describes what an environment object must supply: which environment is active, the domain for
 * each environment, app identity such as version, channel, ttid and app key, the process name and
 * the debug state. ReleaseEnv implements it, and EnvConfig hands out the current instance.
 */
package com.oblaren.reseller.middleware.env;

import android.content.Context;

public interface IEnvProperties {
    /**
     * 获取本地环境
     */
    int getLocalEnv();

    /**
     * 判断是否为预发布环境
     */
    boolean isPreEnv();

    /**
     * 判断日常环境
     */
    boolean isDailyEnv();

    /**
     * 获取预发布环境域名
     */
    String getPreDomain();

    /**
     * 获取日常环境域名
     */
    String getDailyDomain();
    /**
     * 获取线上域名
     */
    String getOnlineDomain();

    //系统版本
    String getSystemVersion();

    /**
     * 获取进程名
     */
    String getProcessName(Context context);

    /**
     * 获取当前应用的build.version_code
     */
    int getVersionCode();

    /**
     * 获取当前应用的build.version_name
     */
    String getVersionName();

    /**
     * 获取当前应用的发布渠道，即渠道号
     */
    String getChannel();


    String getLazadaDomain();

    /**
     * 获取当前应用的ttid
     */
    String getTtid();

    /**
     * 是否为调试模式
     */
    boolean isDebug();


    int getAccsEnv();

    /**
     * 获取全链路环境
     */
    int getAnyNetworkEnv();

    /**
     * 获取AppKey
     */
    String getAppKey();
}
