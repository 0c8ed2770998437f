/*
 * Immutable holder of one checkout line's price, quantity and product id. The id getter turns a
 * null id into an empty string.
 */
package com.zalnotra.core.tracker;

public class CTCheckoutItem {

    private float price;
    private int quantity;
    private String productID;

    public CTCheckoutItem(float price, int quantity, String productID) {
        this.price = price;
        this.quantity = quantity;
        this.productID = productID;
    }

    public float getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getProductID() {
        return productID == null ? "" : productID;
    }
}
