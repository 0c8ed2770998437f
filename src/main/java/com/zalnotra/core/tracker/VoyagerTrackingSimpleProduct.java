package com.zalnotra.core.tracker;

/**
 * A product as the cart and wishlist trackers see it: its SKU and price.
 */
public class VoyagerTrackingSimpleProduct {

    private final String sku;
    private final double price;

    public VoyagerTrackingSimpleProduct(String sku, double price) {
        this.sku = sku;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public double getPrice() {
        return price;
    }
}
