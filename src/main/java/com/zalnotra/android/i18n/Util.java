package com.zalnotra.android.i18n;

public class Util {

    /**
     * 获取 Android 环境所支持的语言
     * @param language
     * @return
     */
    public static String getLanguage(Language language) {
        // The subtag is what I18NMgt.setLocale passes as the Locale language.
        return language.getSubtag();
    }
}
