/*
 * Serializable language entry with a breviary, a name and a list of further LanguageBean entries,
 * so entries can nest into a tree.
 */
package com.zalnotra.msg.ui.component.translationpanel.dialog;

import java.io.Serializable;
import java.util.List;

public class LanguageBean implements Serializable {

    private String breviary;
    private String langName;
    /**
     * Stays null until set; each entry inside is itself a LanguageBean and may hold its own list.
     */
    private List<LanguageBean> targetList;


    public String getBreviary() {
        return breviary;
    }

    public void setBreviary(String breviary) {
        this.breviary = breviary;
    }

    public String getLangName() {
        return langName;
    }

    public void setLangName(String langName) {
        this.langName = langName;
    }

    public List<LanguageBean> getTargetList() {
        return targetList;
    }

    public void setTargetList(List<LanguageBean> targetList) {
        this.targetList = targetList;
    }
}
