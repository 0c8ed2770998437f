/*
 * Request kinds for cart, address and voucher calls, each pairing an action path with an optional
 * cache time.
 */
package com.zalnotra.core.eventbus.events;

public enum EventType {
    ADD_ITEM_TO_SHOPPING_CART_EVENT("https:/order/add/", null),
    ADD_ITEM_TO_SHOPPING_CART_EVENT_MULTI("https:/order/addmulti/", null),
    ADD_BUNDLE_TO_SHOPPING_CART_EVENT("https:/order/addbundle", null),
    REMOVE_ITEM_FROM_SHOPPING_CART_EVENT("https:/order/remove/", null),
    GET_SHOPPING_CART_ITEMS_EVENT("https:/order/cartdata/", 0),
    CHANGE_ITEM_QUANTITY_IN_SHOPPING_CART_EVENT("https:/order/cartchange/", null),
    UPDATE_BUNDLE_IN_SHOPPING_CART_EVENT("https:/order/updatebundle", null),
    CUSTOMER_GET_ADDRESS("https:/customer/address/list/", null),
    SET_DEFAULT_SHIPPING_ADDRESS("https:/customer/address/makeDefaultShipping/", null),
    SET_DEFAULT_BILLING_ADDRESS("https:/customer/address/makeDefaultBilling/", null),
    DELETE_ADDRESS("https:/customer/address/delete/", null),
    /**
     * The cache time here is 30 * 60 = 1800. Cart data uses 0, and every other constant uses null,
     * so these two are the only ones with a value.
     */
    GET_ADDRESS_LOCATIONS("https:/customer/getlocations/", 30 * 60),
    GET_ADDRESS_FORM("https:/forms/addressedit/", null),
    ADD_ADDRESS("https:/customer/address/save/", null),
    ADD_VOUCHER("https:/order/addvoucher", null),
    REMOVE_VOUCHER("https:/order/removevoucher", null),
        ;

    public final String action;
    /**
     * Boxed so that null can be stored; check for null before unboxing.
     */
    public final Integer cacheTime;

    EventType(String action, Integer cacheTime) {
        this.action = action;
        this.cacheTime = cacheTime;
    }
}
