/*
 * Plain mutable holder for a customer's purchase dates, order count and delivered-order flags.
 */
package com.zalnotra.core.service.tracking;

public class CustomerTrackingInfo {

    public long firstPurchaseDate;

    public long lastPurchaseDate;

    public int orderCount;

    public boolean userHasDeliveredAppOrders;

    public boolean userHasDeliveredOrders;

}
