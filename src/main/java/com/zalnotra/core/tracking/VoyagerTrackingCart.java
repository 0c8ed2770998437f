/*
 * Mutable cart snapshot passed to tracking code. It holds a customer id, an ordered product list,
 * delivered-order flags, last purchase and submit times, and a transaction count. Cart views read
 * the list by index, for example AdjustProxy.trackViewCart.
 */
package com.zalnotra.core.tracking;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract cart model for user tracking services
 */
public class VoyagerTrackingCart {

    private String customerId;
    /**
     * Starts empty and is never reassigned, so getProducts never returns null; it is only ever
     * changed through addProduct and clearProducts.
     */
    private List<VoyagerTrackingProduct> products = new ArrayList<>();
    private boolean userHasDeliveredAppOrders;
    private boolean userHasDeliveredOrders;
    private long lastPurchaseDate;
    private long lastSubmitDate;
    private int transactionCount;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public boolean isUserHasDeliveredAppOrders() {
        return userHasDeliveredAppOrders;
    }

    public void setUserHasDeliveredAppOrders(boolean userHasDeliveredAppOrders) {
        this.userHasDeliveredAppOrders = userHasDeliveredAppOrders;
    }

    public long getLastPurchaseDate() {
        return lastPurchaseDate;
    }

    public void setLastPurchaseDate(long lastPurchaseDate) {
        this.lastPurchaseDate = lastPurchaseDate;
    }

    public long getLastSubmitDate() {
        return lastSubmitDate;
    }

    public void setLastSubmitDate(long lastSubmitDate) {
        this.lastSubmitDate = lastSubmitDate;
    }

    public boolean isUserHasDeliveredOrders() {
        return userHasDeliveredOrders;
    }

    public void setUserHasDeliveredOrders(boolean userHasDeliveredOrders) {
        this.userHasDeliveredOrders = userHasDeliveredOrders;
    }

    public void setTransactionCount(int transactionCount) {
        this.transactionCount = transactionCount;
    }

    public int getTransactionCount() {
        return transactionCount;
    }

    /**
     * Returns the live list, not a copy, so changes a caller makes to it change this cart.
     */
    public List<VoyagerTrackingProduct> getProducts() {
        return products;
    }

    /**
     * Appends in call order with no duplicate check; adding the same product twice lists it twice.
     */
    public void addProduct(VoyagerTrackingProduct product) {
        this.products.add(product);
    }

    public void clearProducts() {
        products.clear();
    }
}
