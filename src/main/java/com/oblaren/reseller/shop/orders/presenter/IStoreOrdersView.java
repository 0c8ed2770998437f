/*
 * Defines the callbacks the store orders presenter makes on its view. Refresh methods replace the
 * shown list with the first page, and append methods add a later page, with separate pairs for
 * pre-orders and normal orders.
 */
package com.oblaren.reseller.shop.orders.presenter;

import com.oblaren.reseller.mvp.IDrzView;
import com.oblaren.reseller.shop.data.orders.StorePreOrdersItem;
import com.oblaren.reseller.shop.data.orders.normal.StoreNormalOrderItem;

import java.util.List;

public interface IStoreOrdersView extends IDrzView {

    void onRefreshPreOrders(List<StorePreOrdersItem> prePdpOrderList);

    void onAppendPreOrders(List<StorePreOrdersItem> prePdpOrderList);

    void onAppendNormalOrders(List<StoreNormalOrderItem> tradeOrderList);

    void onRefreshNormalOrders(List<StoreNormalOrderItem> tradeOrderList);
}
