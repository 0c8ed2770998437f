/*
 * Represents one country entry parsed from a semicolon-separated record. Input that cannot be
 * parsed yields the shared NULL_VALUE rather than null, so callers can compare against that
 * sentinel. toString gives a readable dump for logging.
 */
package com.zalnotra.globalconfigs.bean;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CountryBean {

    private static final String TAG = "CountryBean";
    /**
     * Shared empty sentinel returned on every parse failure; all its fields are null.
     */
    public static final CountryBean NULL_VALUE = new CountryBean();

    public String code;
    public String name;
    public String currency;
    public String domainSuffix;
    public String currencyCode;
    public List<String> languageCodes;

    public CountryBean(){}

    public CountryBean(
            String countryCode,
            String countryName,
            String currency,
            String domainSuffix,
            String currencyCode,
            List<String> languageCodes
    ) {
        this.code = countryCode;
        this.name = countryName;
        this.currency = currency;
        this.domainSuffix = domainSuffix;
        this.currencyCode = currencyCode;
        this.languageCodes = languageCodes;
    }

    /**
     * The code is passed separately and only trimmed. rawStr holds
     * name;currency;domainSuffix;currencyCode, optionally followed by a comma-separated language
     * list.
     */
    public static CountryBean parseFromString(String code, String rawStr) {
        if(TextUtils.isEmpty(code) || TextUtils.isEmpty(rawStr)) return NULL_VALUE;

        try {
            // For example "Name; Dollar ;.xx;XXD;en,,es" gives name Name, currency Dollar,
            // domainSuffix .xx, currencyCode XXD and languages [en, es], with the empty entry
            // dropped.
            String[] splits = rawStr.split(";");
            if (splits == null) return NULL_VALUE;

            // With fewer than four fields a null reaches trim below, and the caught exception
            // returns NULL_VALUE. A missing fifth field only leaves the language list empty.
            String countryName = splits.length > 0 ? splits[0] : null;
            String currency = splits.length > 1 ? splits[1] : null;
            String domainSuffix = splits.length > 2 ? splits[2] : null;
            String currencyCode = splits.length > 3 ? splits[3] : null;
            String languageStr = splits.length > 4 ? splits[4] : null;

            List<String> languageList = new ArrayList<>();
            if (!TextUtils.isEmpty(languageStr)){
                // Language entries are kept untrimmed, so "en, es" stores " es" with its leading
                // space.
                String[] languageSplits = languageStr.split(",");
                if (languageSplits != null){
                    for (int i = 0; i < languageSplits.length; i++){
                        String language = languageSplits[i];
                        if (!TextUtils.isEmpty(language)){
                            languageList.add(language);
                        }
                    }
                }
            }

            CountryBean countryBean = new CountryBean(
                    code.trim(),
                    countryName.trim(),
                    currency.trim(),
                    domainSuffix.trim(),
                    currencyCode.trim(),
                    languageList
            );
            return countryBean;
        } catch (Exception e) {
            // Any failure is logged and falls through to NULL_VALUE.
            Log.e(TAG, "parse error:", e);
        }
        return NULL_VALUE;
    }

    @Override
    public String toString() {
        StringBuilder countryTag = new StringBuilder();
        countryTag.append("code:");
        countryTag.append(code);
        countryTag.append(" name:");
        countryTag.append(name);
        countryTag.append(" currency:");
        countryTag.append(currency);
        countryTag.append(" domainSuffix:");
        countryTag.append(domainSuffix);
        countryTag.append(" currencyCode:");
        countryTag.append(currencyCode);
        // The languages section is appended only for a non-empty list, with each code wrapped as
        // <<code>>.
        if (languageCodes != null && languageCodes.size() > 0) {
            countryTag.append(" languages:");
            for (int i = 0; i < languageCodes.size(); i++) {
                countryTag.append("<<");
                countryTag.append(languageCodes.get(i).toString());
                countryTag.append(">>");
            }
        }
        return countryTag.toString();
    }
}
