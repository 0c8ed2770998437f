/*
 * Response wrapper whose model carries the pre-order list.
 */
package com.oblaren.reseller.shop.data.orders;

import java.io.Serializable;

public class StorePreOrdersResponse implements Serializable {
    public StorePreOrdersDataModel model;
}
