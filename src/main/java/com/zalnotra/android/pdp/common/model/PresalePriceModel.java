/*
 * Serializable presale display data: original price text, discount, tag image, action title and
 * subtitle, and buy-now price text.
 */
package com.zalnotra.android.pdp.common.model;

import java.io.Serializable;

public class PresalePriceModel implements Serializable {
    public String preSaleOriginalText;
    public String preSaleDiscount;
    public String preSaleTagImgURL;
    public String preSaleActionTitle;
    public String preSaleActionSubTitle;
    public String buyNowPriceText;
}
