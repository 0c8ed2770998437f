/*
 * Callback that receives the whole map of SkuDiffBuyItem entries whenever any entry changes.
 */
package com.oblaren.reseller.pdp.listener;

import com.oblaren.reseller.pdp.data.SkuDiffBuyItem;

import java.util.Map;

public interface SkuDiffBuyChangeListener {
    void onItemChange(Map<String, SkuDiffBuyItem> itemMap);
}
