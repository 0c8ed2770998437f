/*
 * Holds the pre-order list carried inside StorePreOrdersResponse.
 */
package com.oblaren.reseller.shop.data.orders;

import java.io.Serializable;
import java.util.List;

public class StorePreOrdersDataModel implements Serializable {
    public List<StorePreOrdersItem> prePdpOrderList;
}
