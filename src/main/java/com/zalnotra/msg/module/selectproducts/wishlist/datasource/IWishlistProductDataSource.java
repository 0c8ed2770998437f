/*
 * Contract for fetching wishlist products. A request takes string parameters, and its outcome
 * comes back through Callback either as a loaded list or as an error.
 */
package com.zalnotra.msg.module.selectproducts.wishlist.datasource;

import androidx.annotation.NonNull;

import com.zalnotra.msg.module.selectproducts.wishlist.entity.WishlistProduct;

import java.util.List;
import java.util.Map;

public interface IWishlistProductDataSource {

    void requestWishlistProducts(@NonNull Map<String, String> requestData);

    interface Callback {
        void onWishlistProductsLoaded(List<WishlistProduct> orderList);
        void onResponseError();
    }

}
