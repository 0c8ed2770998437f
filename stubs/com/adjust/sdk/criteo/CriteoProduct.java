// Stand-in for the Adjust Criteo plugin: a product line of a retargeting event.
package com.adjust.sdk.criteo;

public class CriteoProduct {

    public final float price;
    public final int quantity;
    public final String productID;

    public CriteoProduct(float price, int quantity, String productID) {
        this.price = price;
        this.quantity = quantity;
        this.productID = productID;
    }

    @Override
    public String toString() {
        return productID + ":" + price + "x" + quantity;
    }
}
