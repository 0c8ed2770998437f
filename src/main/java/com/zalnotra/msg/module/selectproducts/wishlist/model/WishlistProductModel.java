/*
 * Wishlist model that sits between the presenter and the data source. requestServerData builds a
 * one-entry parameter map and hands it to the data source, which answers through the Callback
 * methods, and those relay the list or the failure to the listener. onCreate must run before
 * requestServerData, because it creates the data source; until then dataSource is null.
 */
package com.zalnotra.msg.module.selectproducts.wishlist.model;

import android.content.Context;

import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsModel;
import com.zalnotra.msg.module.selectproducts.base.OnProductsUpdatedListener;
import com.zalnotra.msg.module.selectproducts.wishlist.datasource.IWishlistProductDataSource;
import com.zalnotra.msg.module.selectproducts.wishlist.datasource.WishlistProductDataSource;
import com.zalnotra.msg.module.selectproducts.wishlist.entity.WishlistProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WishlistProductModel implements BaseMsgProductsModel, IWishlistProductDataSource.Callback {


    private static final String TAG = "WishlistProductModel";
    private OnProductsUpdatedListener listener;
    private IWishlistProductDataSource dataSource;

    @Override
    public void onCreate(Context context, OnProductsUpdatedListener listener) {
        // The model registers itself as the callback, so loaded lists and errors come back to
        // onWishlistProductsLoaded and onResponseError.
        dataSource = new WishlistProductDataSource(this);
        this.listener = listener;
    }

    @Override
    public void requestServerData(int page) {
        LLog.d(TAG, "requestServerData  page: " + page);
        Map<String, String> param = new HashMap<>();
        // The page is sent as a decimal string under pageNo, e.g. page 2 becomes "2".
        param.put("pageNo", String.valueOf(page));

        dataSource.requestWishlistProducts(param);
    }

    @Override
    public void onWishlistProductsLoaded(List<WishlistProduct> wishlistProducts) {
        LLog.d(TAG, "onWishlistProductsLoaded");
        // Results that arrive while no listener is set are dropped instead of throwing.
        if (listener != null) {
            listener.onDataUpdated(wishlistProducts);
        }
    }

    @Override
    public void onResponseError() {
        if (listener != null) {
            listener.onError();
        }
    }
}
