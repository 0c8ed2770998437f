/*
 * Tag names for product fields: price, special price, quantity and real quantity, SKU, maximum
 * delivery time, variation, size and promotion box.
 */
package com.zalnotra.core.tracker.constants;

public interface ProductSimpleConstant {

    String PRICE_TAG = "price";
    String SPECIAL_PRICE_TAG = "special_price";
    String QUANTITY_TAG = "quantity";

    String SKU_TAG = "sku";

    String MAX_DELIVERY_TIME_TAG = "max_delivery_time";

    String VARIATION = "variation";
    String SIZE = "size";
    String PROMOTION_BOX = "promotion_box";

    String REAL_QUANTITY_TAG = "real_quantity";
}
