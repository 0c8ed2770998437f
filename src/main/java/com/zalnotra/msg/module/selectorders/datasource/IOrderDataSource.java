package com.zalnotra.msg.module.selectorders.datasource;

import androidx.annotation.NonNull;

import com.zalnotra.msg.module.selectorders.entity.OrderModel;

import java.util.List;
import java.util.Map;

/**
 * Results arrive through Callback, not as a return value. The shown implementations call either
 * onOrdersLoaded or onResponseError for each request.
 */
public interface IOrderDataSource {

    /**
     * Callback interface for orders.
     */
    interface Callback {
        void onOrdersLoaded(List<OrderModel.OrderItem> orderModel);

        void onResponseError();
    }

    /**
     * Request orders using supplied request map.
     *
     * @param requestMap The map containing all necessary request properties.
     */
    void requestOrders(@NonNull Map<String, String> requestMap);

    /**
     * Keys for the request map passed to requestOrders. All values are strings.
     */
    String KEY_PAGENUM = "pageNum";
    String KEY_PAGESIZE = "pageSize";
    String KEY_TARGET_ID = "targetId";
}
