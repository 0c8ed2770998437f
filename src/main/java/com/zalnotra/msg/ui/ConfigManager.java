/*
 * Holds UI-wide settings for the messaging screens in one shared instance that callers get from
 * getInstance. Setters store values and getters or flag checks return them, with no validation or
 * side effects. Each field keeps its initial default until its setter is called, and the holder
 * class creates the instance on the first getInstance call.
 */
package com.zalnotra.msg.ui;

import java.util.Locale;

public class ConfigManager {
    private boolean isSellerApp = false;
    /**
     * Business type code, 0 until set; isAESellerApp reads it and is true only when it equals 12.
     */
    private int imBusinessType = 0;
    private String appName;
    private String platform;
    /**
     * Language tag for translation, "en" until setTranslateAppLang replaces it.
     */
    private String translateAppLang = "en";
    private boolean openTranslatationBusiness = false;
    private boolean openTranslatePanel = false;
    /**
     * Null until setLocalLanguage is called, so readers must handle a null Locale.
     */
    private Locale localLanguage;
    private boolean showNewConfirmOrderView = false;
    private boolean aeCardStyle = false;

    public void setSellerApp(boolean sellerApp) {
        isSellerApp = sellerApp;
    }

    public boolean isSellerApp(){
        return isSellerApp;
    }

    public void setImBusinessType(int imBusinessType){
        this.imBusinessType = imBusinessType;
    }

    public boolean isAESellerApp(){
        return this.imBusinessType == 12;
    }


    /**
     * Reads the flag written by setOpenTranslatationBusiness; the getter and setter names do not
     * match.
     */
    public boolean isOpenTranslation() {
        return openTranslatationBusiness;
    }

    public void setOpenTranslatationBusiness(boolean open) {
        this.openTranslatationBusiness = open;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getTranslateAppLang() {
        return translateAppLang;
    }

    public void setTranslateAppLang(String translateAppLang) {
        this.translateAppLang = translateAppLang;
    }

    public boolean isOpenTranslatePanel() {
        return openTranslatePanel;
    }

    /**
     * The parameter name differs from the field, but the value is stored as the translate panel
     * flag.
     */
    public void setOpenTranslatePanel(boolean onClickTranslateBtn) {
        this.openTranslatePanel = onClickTranslateBtn;
    }

    public Locale getLocalLanguage() {
        return localLanguage;
    }

    public void setLocalLanguage(Locale localLanguage) {
        this.localLanguage = localLanguage;
    }

    public boolean isShowNewConfirmOrderView() {
        return showNewConfirmOrderView;
    }

    public void setShowNewConfirmOrderView(boolean showNewConfirmOrderView) {
        this.showNewConfirmOrderView = showNewConfirmOrderView;
    }

    public boolean isAeCardStyle() {
        return aeCardStyle;
    }

    public void setAeCardStyle(boolean aeCardStyle) {
        this.aeCardStyle = aeCardStyle;
    }

    public static ConfigManager getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * The JVM initializes this nested class only when getInstance first touches it, so the
     * instance is built lazily, and class initialization makes that creation happen once even
     * across threads.
     */
    private static class SingletonHolder{
        private static ConfigManager instance = new ConfigManager();
    }

}
