/*
 * Pairs a string eventName, with three constant values defined below, with the BaseProduct it
 * refers to.
 */
package com.zalnotra.msg.module.selectproducts.event;

import com.zalnotra.msg.module.selectproducts.base.BaseProduct;

/**
 * 传递数据用的event
 */
public class ProductEvent {

    public static final String PRODUCTS_SELECTED_EVENT = "product_selected_event_name";
    public static final String PRODUCTS_UNSELECTED_EVENT = "product_unselected_event_name";
    public static final String PRODUCTS_OVER_EVENT = "products_over_event";

    public String eventName;

    public BaseProduct product;
}
