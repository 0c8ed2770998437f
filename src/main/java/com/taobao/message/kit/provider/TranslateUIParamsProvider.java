package com.taobao.message.kit.provider;

/**
 * Resources of the translation settings page, supplied by the host.
 */
public interface TranslateUIParamsProvider {
    int settingActivityBottomBtnBackground();
}
