/*
 * View contract that receives a page of items, the total count, and whether that page follows
 * pages already loaded.
 */
package com.oblaren.reseller.wishlist.presenter;

import com.oblaren.reseller.mvp.IDrzView;
import com.oblaren.reseller.share.data.ShareHistoryItem;

import java.util.List;

public interface IWishLishView extends IDrzView {
    void onRefreshWishlist(List<ShareHistoryItem> dataList, int totalCount, boolean isLoadMore);
}
