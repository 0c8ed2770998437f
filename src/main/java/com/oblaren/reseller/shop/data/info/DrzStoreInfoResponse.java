/*
 * Response wrapper carrying the info model for a single store.
 */
package com.oblaren.reseller.shop.data.info;

import java.io.Serializable;

public class DrzStoreInfoResponse implements Serializable {
    public DrzStoreInfoModel model;
}
