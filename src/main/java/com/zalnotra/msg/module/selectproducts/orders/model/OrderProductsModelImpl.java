/*
 * Fetches order products page by page and hands them to a listener as one flat list. onCreate must
 * run first, since it builds the data source with this object as its callback and stores the
 * listener. requestServerData sends the page number, and the data source answers through
 * onOrderProductsLoaded or onResponseError. Loaded orders are flattened so that each item becomes
 * a product tagged with its order's id and title.
 */
package com.zalnotra.msg.module.selectproducts.orders.model;

import android.content.Context;

import com.zalnotra.android.utils.LLog;
import com.zalnotra.msg.module.selectproducts.base.BaseMsgProductsModel;
import com.zalnotra.msg.module.selectproducts.base.OnProductsUpdatedListener;
import com.zalnotra.msg.module.selectproducts.orders.datasource.IOrderProductDataSource;
import com.zalnotra.msg.module.selectproducts.orders.datasource.OrderProductDataSource;
import com.zalnotra.msg.module.selectproducts.orders.entity.MessageOrderProduct;
import com.zalnotra.msg.module.selectproducts.orders.entity.OrderMappedProduct;
import com.zalnotra.msg.module.selectproducts.orders.entity.OrderProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderProductsModelImpl implements BaseMsgProductsModel, IOrderProductDataSource.Callback {

    private static final String TAG = "OrderProductsModelImpl";

    private OnProductsUpdatedListener listener;
    private IOrderProductDataSource dataSource;

    /**
     * Must be called before requestServerData, which otherwise dereferences a null data source;
     * the context argument is not used.
     */
    @Override
    public void onCreate(Context context, OnProductsUpdatedListener listener) {
        this.dataSource = new OrderProductDataSource(this);
        this.listener = listener;
    }

    @Override
    public void requestServerData(int pageIndex) {
        LLog.d(TAG, "requestServerData "
                + " page: " + pageIndex);

        // The page number is the only parameter sent; page 2 becomes the map {pageNum=2}.
        Map<String, String> requestData = new HashMap<>();
        requestData.put("pageNum", String.valueOf(pageIndex));

        dataSource.requestOrderProducts(requestData);
    }

    @Override
    public void onOrderProductsLoaded(List<MessageOrderProduct> orderList) {
        LLog.d(TAG, "onOrderProductsLoaded");
        // Without a listener the loaded result is dropped.
        if (listener != null) {
            listener.onDataUpdated(mapProducts(orderList));
        }
    }

    @Override
    public void onResponseError() {
        if (listener != null) {
            listener.onError();
        }
    }

    /**
     * Keeps order and item sequence: order A with two items and order B with one give three
     * products tagged A, A, B. Orders with a null item list add nothing, and a null order list
     * returns an immutable empty list.
     */
    private List<OrderMappedProduct> mapProducts(List<MessageOrderProduct> orderList) {
        if (orderList == null) {
            return Collections.emptyList();
        }

        List<OrderMappedProduct> products = new ArrayList<>();
        for (MessageOrderProduct order : orderList) {
            List<OrderProduct> itemList = order.itemList;
            if (itemList == null) {
                continue;
            }
            for (OrderProduct item : itemList) {
                products.add(new OrderMappedProduct(order.orderId, order.orderTitle, item));
            }
        }
        return products;
    }
}
