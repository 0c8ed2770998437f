/*
 * Connects the wishlist view to WishListModel. Each call shows loading and asks the model for the
 * first or the next page. It then forwards the items with isLoadMore set to false or true, and
 * dismisses loading on success or failure. An error reaches the view only as the end of loading.
 */
package com.oblaren.reseller.wishlist.presenter;

import com.oblaren.reseller.mvp.base.DrzBasePresenter;
import com.oblaren.reseller.share.data.ShareHistoryItem;
import com.oblaren.reseller.wishlist.listener.GetWishlistCallback;

import java.util.List;

public class WishListPresenter extends DrzBasePresenter<IWishLishView, WishListModel> {

    public WishListPresenter(IWishLishView view) {
        super(view);
    }

    public void refreshWishlist() {
        // If the model gets a response without a model, neither callback runs, so loading stays
        // shown.
        getView().showLoading();
        model.refreshWishlist(new GetWishlistCallback() {
            @Override
            public void onRefreshWishlist(List<ShareHistoryItem> dataList, int totalCount) {
                // Items are handed over before loading is dismissed, both for refresh and for load
                // more.
                getView().onRefreshWishlist(dataList, totalCount, false);
                getView().dismissLoading();
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                getView().dismissLoading();
            }
        });
    }

    public void loadMoreWishlist() {
        getView().showLoading();
        model.loadMoreWishlist(new GetWishlistCallback() {
            @Override
            public void onRefreshWishlist(List<ShareHistoryItem> dataList, int totalCount) {
                getView().onRefreshWishlist(dataList, totalCount, true);
                getView().dismissLoading();
            }

            @Override
            public void onRequestFailed(String errorCode, String errorMsg) {
                // The error code and message are not passed on; the view only sees loading end.
                getView().dismissLoading();
            }
        });

    }
}
