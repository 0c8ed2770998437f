/*
 * Receives the tapped row's item id for buy-now and share actions.
 */
package com.oblaren.reseller.wishlist.listener;

public interface IWishlistActionListener {
    void onBuyNowAction(String itemId);
    void onShareAction(String itemId);
}
