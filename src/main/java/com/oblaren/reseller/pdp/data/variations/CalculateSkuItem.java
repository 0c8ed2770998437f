/*
 * Converts a SkuDiffBuyItem into a smaller pair of SKU id and count, and drops entries that carry
 * nothing to buy.
 */
package com.oblaren.reseller.pdp.data.variations;

import android.text.TextUtils;

import com.oblaren.reseller.pdp.data.SkuDiffBuyItem;

public class CalculateSkuItem {

    public String skuId;
    public int count;

    /**
     * Returns null unless the input is non-null, has a non-empty skuId and has a count above zero.
     * For example, a count of 0 gives null, and skuId "a" with count 3 gives an item with count 3.
     */
    public static CalculateSkuItem toCalculateSkuItem(SkuDiffBuyItem skuDiffBuyItem){
        CalculateSkuItem calculateSkuItem = null;
        if(skuDiffBuyItem != null && !TextUtils.isEmpty(skuDiffBuyItem.skuId)){
            if(skuDiffBuyItem.count > 0){
                calculateSkuItem = new CalculateSkuItem();
                calculateSkuItem.count = skuDiffBuyItem.count;
                calculateSkuItem.skuId = skuDiffBuyItem.skuId;
            }
        }
        return calculateSkuItem;
    }
}
