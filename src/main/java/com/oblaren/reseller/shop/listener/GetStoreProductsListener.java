/*
 * Callback for a page of store products with its page token string, plus a callback for a request
 * that has stopped.
 */
package com.oblaren.reseller.shop.listener;

import com.oblaren.reseller.shop.data.DrzStoreProduct;

import java.util.List;

public interface GetStoreProductsListener {
    void onGetProducts(List<DrzStoreProduct> productList,String pageToken);

    void onRequestTerminaled();
}
