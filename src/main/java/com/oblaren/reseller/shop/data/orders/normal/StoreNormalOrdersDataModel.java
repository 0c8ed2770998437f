/*
 * Holds the normal order list carried inside StoreNormalOrdersResponse.
 */
package com.oblaren.reseller.shop.data.orders.normal;

import java.io.Serializable;
import java.util.List;

public class StoreNormalOrdersDataModel implements Serializable {
    public List<StoreNormalOrderItem> tradeOrderList;
}
