/*
 * Serializable group-buy pricing: preformatted group and buy-now price texts, plus a group limit.
 */
package com.zalnotra.android.pdp.common.model;

import java.io.Serializable;

public class GroupBuyPriceModel implements Serializable {
    public String groupBuyPriceText;
    public String buyNowPriceText;
    public int groupLimit;
}
