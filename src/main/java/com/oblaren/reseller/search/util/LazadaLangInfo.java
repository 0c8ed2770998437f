/*
 * Maps language and country pairs to price-formatting data: currency symbol and side, two
 * DecimalFormat patterns, plus a domain, a number code and a GMT offset. formatInternal builds a
 * constant name from the app's current language and country and looks it up with valueOf. It then
 * formats the price string with the decimal or integer pattern and attaches the currency symbol.
 * Any failure leaves the input text unchanged.
 */
package com.oblaren.reseller.search.util;

import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.Country;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.i18n.Language;

import java.text.DecimalFormat;
import java.util.Locale;

public enum LazadaLangInfo {

    /**
     * Arguments in order are key, region, name, currency symbol, currency-left flag, decimal
     * pattern, integer pattern, domain, number and time zone. Every constant passes 1 and ",###"
     * for both patterns, so each puts the symbol first and shows no decimals either way.
     */
    SI_LK("si-lk", "lk", "Sri Lanka", "Rs.",1,",###",",###","//www.store-lk.example","144","GMT+0530"),
    EN_LK("en-lk", "lk", "Sri Lanka", "Rs.",1,",###",",###","//www.store-lk.example","144","GMT+0530"),

    EN_PK("en-pk", "pk", "Pakistan", "Rs.",1,",###",",###","//www.store-pk.example","586","GMT+0500"),

    BN_BD("bn-bd", "bd", "Bangladesh", "৳",1,",###",",###","//www.store-bd.example","050","GMT+0600"),
    EN_BD("en-bd", "bd", "Bangladesh", "৳",1,",###",",###","//www.store-bd.example","050","GMT+0600"),

    NE_NP("ne-np", "np", "Nepal", "Rs.",1,",###",",###","//www.store-np.example","524","GMT+0545"),
    EN_NP("en-np", "np", "Nepal", "Rs.",1,",###",",###","//www.store-np.example","524","GMT+0545");


    private static final String LOG_TAG = "LazadaLangInfo";
    private String key;
    private String region;
    private String name;
    private String currency;
    private String domain;
    private String number;
    private String timeZone;
    private boolean isCurrencyLeft;
    private String curPattern;
    private String integerPattern;

    LazadaLangInfo(String key,
                   String region,
                   String name,
                   String currency,
                   int isCurrencyLeft,
                   String jsonPattern,
                   String pattern,
                   String domain,
                   String number,
                   String timeZone) {
        this.key = key;
        this.region = region;
        this.name = name;
        this.currency = currency;
        this.domain = domain;
        this.number = number;
        this.timeZone=timeZone;
        // Only the value 1 sets the flag, and any other value keeps the default false, which
        // places the symbol after the number.
        if(isCurrencyLeft==1){
            this.isCurrencyLeft = true;
        }
        this.curPattern = jsonPattern;
        this.integerPattern=pattern;

    }

    public String getKey() {
        return key;
    }

    public String getRegion() {
        return region;
    }

    public String getCurrency() {
        return currency;
    }

    public String getName() {
        return name;
    }

    public String getDomain() {
        return domain;
    }

    public String getNumber() {
        return number;
    }
    public String getTimeZone() {
        return timeZone;
    }
    public boolean getIsCurrencyLeft() {
        return isCurrencyLeft;
    }
    public String geturPattern() {
        return curPattern;
    }

    public String getLocaleCurrency(String cStr, String pattern) {

        String retCurrency=cStr;
        // Null or empty input returns "" before parsing. Text that Double.parseDouble or the
        // pattern rejects comes back unchanged because the exception is swallowed.
        if (TextUtils.isEmpty(cStr)) {
            return "";
        }
        try {
            Double price = Double.parseDouble(cStr);
            // With ",###", "1234.6" becomes "1,235": the digits are grouped in thousands and no
            // fraction digits are kept.
            retCurrency = new DecimalFormat(pattern).format(price);
        } catch (Exception ex) {
        }

        return retCurrency;
    }

    public static String format(String cStr) {
      return formatInternal(cStr, true,true);
    }
    public static String formatInternal(String cStr,boolean isNeedDecimal,boolean isNeedUnit){
        // The language subtag and the country code are upper-cased with Locale.ENGLISH so the
        // device locale cannot change the casing. They are then joined into a constant name.
        I18NMgt i18NMgt = I18NMgt.getInstance(LazGlobal.sApplication);
        Country currentCountry = i18NMgt.getENVCountry();
        Language currentLanguage = i18NMgt.getENVLanguage();
        // enum constant name, e.g. EN_LK
        String mStoreId = currentLanguage.getSubtag().toUpperCase(Locale.ENGLISH) + "_" + currentCountry.getCode().toUpperCase(Locale.ENGLISH);
        String retStr=cStr;
        try {
            // valueOf throws when no constant matches, for example language subtag "th" with
            // country "lk" gives TH_LK. The catch then returns cStr with no formatting and no
            // symbol.
            LazadaLangInfo infoObj = LazadaLangInfo.valueOf(mStoreId);
            retStr = infoObj.getLocaleCurrency(retStr,isNeedDecimal ? infoObj.curPattern : infoObj.integerPattern);
            if (isNeedUnit) {
                // For EN_LK the input "1234.6" ends up as "Rs.1,235".
                if (infoObj.isCurrencyLeft)
                    retStr = infoObj.currency + retStr;
                else
                    retStr = retStr + infoObj.currency;
            }

        }catch (Exception e) {
        }
        return retStr;
    }

    public static String formatWithNoDecimalAndUnit(String cStr){
        // Empty or null input returns "" at once. Otherwise both the decimal pattern and the
        // currency symbol are skipped.
        if(TextUtils.isEmpty(cStr))
            return "";
        else
            return formatInternal(cStr,false,false);

    }

}
