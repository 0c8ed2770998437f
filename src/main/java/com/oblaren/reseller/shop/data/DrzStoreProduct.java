/*
 * One entry of the store list, bundling product info, ratings and store info.
 */
package com.oblaren.reseller.shop.data;

import com.oblaren.reseller.pdp.data.productinfo.PDPProductInfo;
import com.oblaren.reseller.pdp.data.rate.RateRatings;
import com.oblaren.reseller.shop.data.info.DrzStoreInfoModel;

import java.io.Serializable;

public class DrzStoreProduct implements Serializable {
    public PDPProductInfo productInfo;
    public RateRatings ratings;
    public DrzStoreInfoModel storeInfoModel;
    /**
     * DrzStoreAdapter reads this value to choose the row. 0 selects the product row, 1 a header, 2
     * a title, and any other value an empty row.
     */
    public int viewType = 0;
}
