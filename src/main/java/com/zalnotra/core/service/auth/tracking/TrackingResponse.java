/*
 * Holds four customer tracking values as strings and hands them out with null mapped to an empty
 * string.
 */
package com.zalnotra.core.service.auth.tracking;

/**
 * Data model class with the tracking customer's info
 */
public class TrackingResponse {

    String userHasDeliveredAppOrders;
    String ordersCount;
    String userHasDeliveredOrders;
    String lastPurchaseDate;

    /**
     * Leaves every field null, so each getter returns "" until the fields are assigned.
     */
    public TrackingResponse() {
    }

    /**
     * Parameter order differs from field order: lastPurchaseDate comes first and
     * userHasDeliveredOrders comes last, so callers must match this order.
     */
    public TrackingResponse(String lastPurchaseDate, String ordersCount, String userHasDeliveredAppOrders,
                            String userHasDeliveredOrders) {
        this.lastPurchaseDate = lastPurchaseDate;
        this.ordersCount = ordersCount;
        this.userHasDeliveredAppOrders = userHasDeliveredAppOrders;
        this.userHasDeliveredOrders = userHasDeliveredOrders;
    }

    public String getLastPurchaseDate() {
        // Example: a null lastPurchaseDate yields "", so callers never receive null from any of
        // these four getters.
        return lastPurchaseDate == null ? "" : lastPurchaseDate;
    }

    public String getOrdersCount() {
        return ordersCount == null ? "" : ordersCount;
    }

    public String getUserHasDeliveredAppOrders() {
        return userHasDeliveredAppOrders == null ? "" : userHasDeliveredAppOrders;
    }

    public String getUserHasDeliveredOrders() {
        return userHasDeliveredOrders == null ? "" : userHasDeliveredOrders;
    }
}
