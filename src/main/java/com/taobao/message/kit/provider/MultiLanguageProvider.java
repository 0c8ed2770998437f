package com.taobao.message.kit.provider;

/**
 * Localized strings supplied by the host; getString falls back to defaultString.
 */
public interface MultiLanguageProvider {
    String getString(String key, String defaultString);

    Language getCurrentLanguage();
}
