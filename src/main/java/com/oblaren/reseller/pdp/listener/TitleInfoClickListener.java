/*
 * Title-area callbacks: a wishlist toggle with SKU id, item id, position and add flag, and a
 * deliver-to click carrying the title entity.
 */
package com.oblaren.reseller.pdp.listener;

import com.oblaren.reseller.pdp.data.title.PDPTitleInfoEntity;

public interface TitleInfoClickListener {
    void onWishLayoutClick(String skuId,String itemId, int pos, boolean isAdd);
    void onDeliverToClick(PDPTitleInfoEntity infoEntity);
}
