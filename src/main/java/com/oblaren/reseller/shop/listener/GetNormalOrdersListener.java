/*
 * Callbacks that hand over a list of normal order items, either as a fresh full list or as a
 * further page.
 */
package com.oblaren.reseller.shop.listener;

import com.oblaren.reseller.shop.data.orders.normal.StoreNormalOrderItem;

import java.util.List;

public interface GetNormalOrdersListener {
    void onRefreshNormalOrders(List<StoreNormalOrderItem> orderList);

    void onLoadMoreNormalOrders(List<StoreNormalOrderItem> orderList);
}
