/*
 * Callback with a SKU entity plus a flag that says whether the price should also refresh.
 */
package com.oblaren.reseller.pdp.listener;

import com.oblaren.reseller.pdp.data.sku.SkuInfoEntity;

public interface RefreshSkuListener {
    void onRefreshSkuSelect(SkuInfoEntity infoEntity, boolean refreshPrice);
}
