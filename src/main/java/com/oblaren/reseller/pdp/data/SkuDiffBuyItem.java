/*
 * Pairs a SKU id with a count and that SKU's info.
 */
package com.oblaren.reseller.pdp.data;

import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;

public class SkuDiffBuyItem {
    public String skuId;
    public int count;
    public SkuInfoEntity skuInfo;

}
