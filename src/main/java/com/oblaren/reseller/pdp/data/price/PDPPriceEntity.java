/*
 * Serializable price data kept as strings. The getters either format a raw number as a whole value
 * or pass display text through, and they return null when the source is empty.
 */
package com.oblaren.reseller.pdp.data.price;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class PDPPriceEntity implements Serializable {

    public String discountText;
    public String price;
    public String priceText;
    public String promotionPrice;
    public String promotionPriceText;
    public String specialPrice;
    public String specialPriceText;
    public String bulkBuyPrice;

    /**
     * Parses price as a float and formats it with pattern "0", with no decimals, using en-BD
     * symbols. DecimalFormat rounds half-even, so "199.5" gives "200" and "198.5" gives "198".
     * Non-numeric text throws NumberFormatException.
     */
    public String getFormatPriceValue() {
        if(!TextUtils.isEmpty(price)) {
            Locale locale = new Locale("en", "BD");
            DecimalFormat df = new DecimalFormat("0",DecimalFormatSymbols.getInstance(locale));
            return df.format(Float.parseFloat(price));
        } else {
            return null;
        }
    }

    /**
     * Same parsing and rounding as getFormatPriceValue, applied to specialPrice.
     */
    public String getFormatSpecialPriceValue() {
        if(!TextUtils.isEmpty(specialPrice)) {
            Locale locale = new Locale("en", "BD");
            DecimalFormat df = new DecimalFormat("0",DecimalFormatSymbols.getInstance(locale));
            return df.format(Float.parseFloat(specialPrice));
        } else {
            return null;
        }
    }

    /**
     * Both null and empty text map to null, so callers only need a null check.
     */
    public String getFormatPrice() {
        if(!TextUtils.isEmpty(priceText)) {
            return priceText;
        } else {
            return null;
        }
    }

    public String getFormatSpecialPrice() {
        if(!TextUtils.isEmpty(specialPriceText)) {
            return specialPriceText;
        } else {
            return null;
        }
    }

}
