/*
 * Holds setting key names and one config namespace/key pair; the comment marks the first key as
 * the general sound setting.
 */
package com.taobao.message.opensdk.constant;

public class SettingContants {
    public static final String SETTINGS_APP_SOUND = "systemMessageSound";//通用设置
    public static final String SETTINGS_SYSTEM_SOUND = "systemSound";
    public static final String SETTINGS_APP_VIBRATION = "settingAppVibration";
    public static final String SETTINGS_APP_BANNER = "settingAppBanner";
    public static final String DEFAULT_SOUND_EFFECT_NAMESPACE = "android_systemSound_config";
    public static final String DEFAULT_SOUND_EFFECT_KEY = "enableSystemSound";

}
