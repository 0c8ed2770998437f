package com.taobao.message.kit.util;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.Language;

public class I18NUtil {

    /** The host's current language. */
    public static Language getCurrentLanguage() {
        return ConfigManager.getInstance().getMultiLanguageProvider().getCurrentLanguage();
    }
}
