/*
 * Lists the countries the app handles. Each constant is filled from a CountryBean that
 * GlobalConfigSys returns while the enum initializes, and the bean's language codes are resolved
 * to Language constants. Callers look a country up by code, check whether a language belongs to
 * it, and build hosts from its domain suffix.
 */
package com.zalnotra.android.i18n;

import android.text.TextUtils;

import com.zalnotra.globalconfigs.GlobalConfigSys;
import com.zalnotra.globalconfigs.bean.CountryBean;

public enum Country {

    /**
     * Beans are read during class initialization; a null bean makes the constructor throw, and
     * then the enum fails to load.
     */
    LK(GlobalConfigSys.getInstance().getCountryBean("lk")),
    PK(GlobalConfigSys.getInstance().getCountryBean("pk")),
    BD(GlobalConfigSys.getInstance().getCountryBean("bd")),
    NP(GlobalConfigSys.getInstance().getCountryBean("np"));

    public static final Country DEFAULT = PK;

    private static final String DOMAIN_FORMAT = "%s.%s";

    private String     code;
    private String     domainSuffix;
    private String     name;
    private String     currency;
    private String     currencyCode;
    private Language[] languages;

    Country(CountryBean bean) {
        this.code = bean.code;
        this.name = bean.name;
        this.currency = bean.currency;
        this.domainSuffix = bean.domainSuffix;
        this.currencyCode = bean.currencyCode;

        // The order follows bean.languageCodes, so index 0 becomes the default language. A code
        // that matches no Language leaves a null entry, because valueOfTag returns null.
        languages = new Language[bean.languageCodes.size()];
        for (int i = 0; i < bean.languageCodes.size(); i++) {
            languages[i] = Language.valueOfTag(bean.languageCodes.get(i));

        }
    }

    /**
     * 地区码
     *
     * @return
     */
    public String getCode() {
        return code;
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * 默认语言
     *
     * @return
     */
    public Language getFirstlanguage() {
        // Assumes at least one language; with an empty list this throws
        // ArrayIndexOutOfBoundsException.
        return languages[0];
    }

    /**
     * 语言存续范围
     *
     * @return
     */
    public Language[] getScopelanguages() {
        // Returns the internal array itself, so a caller that writes to it changes this constant.
        return languages;
    }

    /**
     * 地区名称
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 获取实际api域名
     *
     * @return
     */
    public String getDomain(String domainPrefix) {
        // A null prefix and an empty prefix both throw NullPointerException. Otherwise prefix "p"
        // with suffix "s" gives "p.s".
        if (domainPrefix == null || "".equals(domainPrefix)) {
            throw new NullPointerException("domainPrefix == null");
        }

        return String.format(DOMAIN_FORMAT, domainPrefix, domainSuffix);
    }

    /**
     * 检查语言是否在地区存续范围内
     *
     * @param language
     * @return
     */
    public boolean checkScope(Language language) {
        for (Language _language : languages) {
            // Compares tags rather than identity, so any constant that shares a tag with an
            // in-scope language also passes; a null language throws.
            if (language.getTag().equals(_language.getTag())) {
                return true;
            }
        }
        return false;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public static Country valueOfCode(String code) {
        Country[] countries = Country.values();
        for (Country type : countries) {
            // An exact, case-sensitive match; I18NMgt lower-cases its input before calling this.
            // Returns null when no country matches.
            if (TextUtils.equals(type.code, code))
                return type;
        }
        return null;
    }

    public static void main(String[] args) {
    }
}
