/*
 * Callbacks that hand over a list of pre-order items, either to add to what is shown or to replace
 * it.
 */
package com.oblaren.reseller.shop.listener;

import com.oblaren.reseller.shop.data.orders.StorePreOrdersItem;

import java.util.List;

public interface GetPreOrdersListener {
    void onAppendPreOrdes(List<StorePreOrdersItem> orderList);

    void onRefreshPreOrders(List<StorePreOrdersItem> orderList);
}
