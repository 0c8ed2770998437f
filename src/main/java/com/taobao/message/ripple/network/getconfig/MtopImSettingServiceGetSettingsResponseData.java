package com.taobao.message.ripple.network.getconfig;

/**
 * Answer of MtopImSettingServiceGetSettingsRequest: the settings content.
 */
public class MtopImSettingServiceGetSettingsResponseData {
    public String result;
}
