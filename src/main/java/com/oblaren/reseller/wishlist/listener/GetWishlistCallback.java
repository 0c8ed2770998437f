/*
 * Callback from the wishlist model, which receives either a page of items with the total count, or
 * an error code and message.
 */
package com.oblaren.reseller.wishlist.listener;

import com.oblaren.reseller.share.data.ShareHistoryItem;

import java.util.List;

public interface GetWishlistCallback {
    void onRefreshWishlist(List<ShareHistoryItem> dataList, int totalCount);
    void onRequestFailed(String errorCode, String errorMsg);
}
