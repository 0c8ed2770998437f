/*
 * Contract for loading order products from a map of string parameters, whose page keys are defined
 * here, and for reporting the list or a failure through Callback.
 */
package com.zalnotra.msg.module.selectproducts.orders.datasource;

import androidx.annotation.NonNull;

import com.zalnotra.msg.module.selectproducts.orders.entity.MessageOrderProduct;

import java.util.List;
import java.util.Map;

public interface IOrderProductDataSource {

    public static final String KEY_PAGE_SIZE = "pageSize";
    public static final String KEY_PAGE_NUM = "pageNum";

     void requestOrderProducts(@NonNull Map<String, String> params);

    interface Callback {
        void onOrderProductsLoaded(List<MessageOrderProduct> productList);

        void onResponseError();
    }
}
