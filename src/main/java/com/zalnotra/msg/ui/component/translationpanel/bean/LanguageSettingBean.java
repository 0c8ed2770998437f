/*
 * Plain holder for a language list and the default source and target language, each kept as a
 * breviary and a name, with no logic beyond getters and setters.
 */
package com.zalnotra.msg.ui.component.translationpanel.bean;

import com.zalnotra.msg.ui.component.translationpanel.dialog.LanguageBean;

import java.util.List;

public class LanguageSettingBean {

    /**
     * Stored and returned as the same list reference, so changes a caller makes to that list are
     * seen here too.
     */
    private List<LanguageBean> languageBeans;
    /**
     * All four default fields start as null, so a reader must handle a default that was never set.
     */
    private String defaultSourceLangBreviary = null;
    private String defaultSourceLangName = null;

    private String defaultTargetLangBreviary = null;
    private String defaultTargetLangName = null;

    public String getDefaultSourceLangBreviary() {
        return defaultSourceLangBreviary;
    }

    public void setDefaultSourceLangBreviary(String defaultSourceLangBreviary) {
        this.defaultSourceLangBreviary = defaultSourceLangBreviary;
    }

    public String getDefaultSourceLangName() {
        return defaultSourceLangName;
    }

    public void setDefaultSourceLangName(String defaultSourceLangName) {
        this.defaultSourceLangName = defaultSourceLangName;
    }

    public String getDefaultTargetLangBreviary() {
        return defaultTargetLangBreviary;
    }

    public void setDefaultTargetLangBreviary(String defaultTargetLangBreviary) {
        this.defaultTargetLangBreviary = defaultTargetLangBreviary;
    }

    public String getDefaultTargetLangName() {
        return defaultTargetLangName;
    }

    public void setDefaultTargetLangName(String defaultTargetLangName) {
        this.defaultTargetLangName = defaultTargetLangName;
    }

    public List<LanguageBean> getLanguageBeans() {
        return languageBeans;
    }

    public void setLanguageBeans(List<LanguageBean> languageBeans) {
        this.languageBeans = languageBeans;
    }
}
