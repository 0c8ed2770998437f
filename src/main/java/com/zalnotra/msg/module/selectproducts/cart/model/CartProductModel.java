/*
 * Cart model that turns a page request into a pageNum parameter map for CartProductDataSource and
 * relays that data source's callbacks to the OnProductsUpdatedListener given at creation. onCreate
 * must run before requestServerData, because onCreate builds the data source.
 */
package com.zalnotra.msg.module.selectproducts.cart.model;

import android.content.Context;

import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsModel;
import com.zalnotra.msg.module.selectproducts.base.OnProductsUpdatedListener;
import com.zalnotra.msg.module.selectproducts.cart.datasource.CartProductDataSource;
import com.zalnotra.msg.module.selectproducts.cart.datasource.ICartProductDataSource;
import com.zalnotra.msg.module.selectproducts.cart.entity.CartProduct;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartProductModel implements BaseMsgProductsModel, ICartProductDataSource.Callback {

    private final static String TAG = "CartProductModel";

    private ICartProductDataSource dataSource;

    private OnProductsUpdatedListener listener;

    @Override
    public void onCreate(Context context, OnProductsUpdatedListener listener) {
        // Registers this model as the data source callback, so results come back through
        // onCartProductsLoaded or onResponseError.
        dataSource = new CartProductDataSource(this);
        this.listener = listener;
    }

    @Override
    public void requestServerData(int page) {
        LLog.d(TAG, "requestServerData  page: " + page);
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a string: page 2 becomes pageNum="2".
        params.put("pageNum", String.valueOf(page));
        dataSource.requestCartProducts(params);
    }

    @Override
    public void onCartProductsLoaded(List<CartProduct> products) {
        // With no listener, both callbacks do nothing instead of throwing.
        if (null != listener) {
            listener.onDataUpdated(products);
        }
    }

    @Override
    public void onResponseError() {
        if (null != listener) {
            listener.onError();
        }
    }
}
