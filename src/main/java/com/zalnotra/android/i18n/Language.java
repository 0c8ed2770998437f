/*
 * Lists the language variants, each filled from a LanguageBean that GlobalConfigSys returns for a
 * tag while the enum initializes. Each constant holds three strings. The code is used for lookup
 * and for storage, the tag is compared in Country.checkScope and written to the JSON, and the
 * subtag becomes the Locale language.
 */
package com.zalnotra.android.i18n;

import android.text.TextUtils;

import com.zalnotra.globalconfigs.GlobalConfigSys;
import com.zalnotra.globalconfigs.bean.LanguageBean;

public enum Language {
    // i18n 定制语言
    SI_LK(GlobalConfigSys.getInstance().getLanguageBean("si-LK")),
    EN_LK(GlobalConfigSys.getInstance().getLanguageBean("en-LK")),
    EN_PK(GlobalConfigSys.getInstance().getLanguageBean("en-PK")),
    UR_PK(GlobalConfigSys.getInstance().getLanguageBean("ur-PK")),
    BN_BD(GlobalConfigSys.getInstance().getLanguageBean("bn-BD")),
    EN_BD(GlobalConfigSys.getInstance().getLanguageBean("en-BD")),
    NE_NP(GlobalConfigSys.getInstance().getLanguageBean("ne-NP")),
    EN_NP(GlobalConfigSys.getInstance().getLanguageBean("en-NP"));

    /**
     * I18NMgt uses this when no stored code parses.
     */
    public static final Language DEFAULT = EN_PK;

    private String code;
    private String tag;
    private String subtag;

    Language(LanguageBean bean) {
        this.code = bean.code;
        this.tag = bean.tag;
        this.subtag = bean.subTag;
    }

    public String getSubtag() {
        return this.subtag;
    }

    public String getTag() {
        return this.tag;
    }

    public String getCode() {
        return this.code;
    }


    /**
     * Matches the code field rather than the tag, exactly and case-sensitively; returns null when
     * no constant matches.
     */
    public static Language valueOfTag(String code) {
        for (Language language:Language.values()) {
            // code "si-LK"
                if (TextUtils.equals(language.getCode(),code)) {
                    return language;
                }
        }

        return null;
    }
}
