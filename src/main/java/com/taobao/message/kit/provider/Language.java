/*
 * Supported languages, each constant carrying its code string, with reverse lookup by code.
 */
package com.taobao.message.kit.provider;

import android.text.TextUtils;

public enum  Language {
    TH("th"),
    EN("en"),
    ID("id"),
    VI("vi"),
    TW("zh-TW")

    ;

    private String code;
    Language(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Exact, case-sensitive scan, so "zh-tw" or an unknown code returns null.
     */
    public static Language valueOfCode(String code) {
        for (Language language : Language.values()) {
            if(TextUtils.equals(language.getCode(), code)) {
                return language;
            }
        }
        return null;
    }
}
