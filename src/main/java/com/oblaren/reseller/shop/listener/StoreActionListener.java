/*
 * Callbacks for actions on the store screen: editing an item with its title, description, image
 * and price, removing an item by id and list position, tapping the avatar, and sharing a URL.
 */
package com.oblaren.reseller.shop.listener;

import com.oblaren.reseller.pdp.data.price.PDPPriceEntity;

public interface StoreActionListener {

    void onEditItem(String title, String itemDesc,
                    String imgUrl, PDPPriceEntity priceInfo);

    void onRemoveItem(String storeProductId, int index);

    void onAvatarClick();

    void clickToShare(String shareUrl);
}
