/*
 * Serializable currency formatting settings: sign, unit pattern, thousand and fraction delimiters,
 * and the number of fraction digits.
 */
package com.zalnotra.android.pdp.common.model;

import java.io.Serializable;

public class CurrencyModel implements Serializable {
    public String fractionDelim;
    public int fractionCount;
    public String sign;
    public String thousandDelim;
    public String unitPattern;
}
