/*
 * Maps currency code strings to a fixed set of constants, each holding a CurrencyInfo with its
 * separators, two fraction digits, sign, display pattern and code. findCurrency tries the
 * upper-cased code, then the code joined with a country suffix, and falls back to PKR, so it never
 * returns null.
 */
package com.zalnotra.core.utils.currency;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum Currency {

    /**
     * BDT groups thousands with '.' and separates fractions with ','. The other three constants
     * use the reverse. Each pattern puts the sign first, then a non-breaking space, then the
     * amount.
     */
    BDT(new CurrencyInfo.Builder()
            .setThousandDelim('.')
            .setFractionCount(2)
            .setFractionDelim(',')
            .setSign("\u09f3")
            .setUnitPattern("%1$s\u00a0%2$s")
            .setCode("BDT")
            .build()),
    PKR(new CurrencyInfo.Builder()
            .setThousandDelim(',')
            .setFractionCount(2)
            .setFractionDelim('.')
            .setSign("Rs.")
            .setUnitPattern("%1$s\u00a0%2$s")
            .setCode("PKR")
            .build()),
    LKR(new CurrencyInfo.Builder()
            .setThousandDelim(',')
            .setFractionCount(2)
            .setFractionDelim('.')
            .setSign("Rs.")
            .setUnitPattern("%1$s\u00a0%2$s")
            .setCode("LKR")
            .build()),
    NPR(new CurrencyInfo.Builder()
            .setThousandDelim(',')
            .setFractionCount(2)
            .setFractionDelim('.')
            .setSign("Rs.")
            .setUnitPattern("%1$s\u00a0%2$s")
            .setCode("NPR")
            .build());


    private final CurrencyInfo currencyInfo;

    Currency(CurrencyInfo currencyInfo) {
        this.currencyInfo = currencyInfo;
    }

    @NonNull
    public static Currency findCurrency(String currency, String shopCountry) {
        // A null currency throws NullPointerException here. Upper-casing lets lower-case input
        // such as "pkr" match PKR.
        currency = currency.toUpperCase();
        Currency currencyEnum = valueOfWithTryCatch(currency);
        if (currencyEnum == null) {
            // Example: "USD" with shop country "bd" looks up "USD_BD". No constant has that name,
            // so the result is null and PKR is used.
            currencyEnum = valueOfWithTryCatch(getCurrencyNameWithLocale(currency, shopCountry));
            if (currencyEnum == null) {
                currencyEnum = Currency.PKR;
            }
        }
        return currencyEnum;
    }

    @NonNull
    private static String getCurrencyNameWithLocale(String currency, String shopCountry) {
        // A null or empty country becomes "EN", so "PKR" with no country gives "PKR_EN".
        shopCountry = TextUtils.isEmpty(shopCountry) ? "EN" : shopCountry.toUpperCase();
        return currency + "_" + shopCountry;
    }

    @Nullable
    private static Currency valueOfWithTryCatch(@NonNull String currency) {
        try {
            // Enum.valueOf throws IllegalArgumentException for an unknown name, and that is turned
            // into null so the caller can try the next candidate.
            return Currency.valueOf(currency.toUpperCase());
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    public CurrencyInfo getCurrencyInfo() {
        return currencyInfo;
    }
}
