/*
 * Serializable price data: text and numeric current and original prices, discount text, and
 * optional group-buy and presale details.
 */
package com.zalnotra.android.pdp.common.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PriceModel implements Serializable {
    public String originalPriceText;
    public String priceText;
    public double originalPriceNumber;
    public double priceNumber;
    public GroupBuyPriceModel groupBuy;
    public PresalePriceModel presale;
    public String discountText;

    /**
     * Compares the texts, not the numbers, and two null texts count as equal.
     */
    public boolean samePrice(){
        return TextUtils.equals(priceText, originalPriceText);
    }
}
