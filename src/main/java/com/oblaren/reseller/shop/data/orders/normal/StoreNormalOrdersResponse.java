/*
 * Response wrapper whose model carries the normal order list.
 */
package com.oblaren.reseller.shop.data.orders.normal;

import java.io.Serializable;

public class StoreNormalOrdersResponse implements Serializable {
    public StoreNormalOrdersDataModel model;
}
