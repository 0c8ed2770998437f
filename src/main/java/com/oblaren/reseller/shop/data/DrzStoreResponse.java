/*
 * Response wrapper whose model carries the store product list and its count.
 */
package com.oblaren.reseller.shop.data;

import java.io.Serializable;

public class DrzStoreResponse implements Serializable {
    public DrzStoreModel model;
}
