package com.zalnotra.core.tracker.recommendation;

/**
 * A recommended product that was clicked: its SKU, the placement it was shown in and its 0-based
 * position there.
 */
public class VoyagerRRTrackingProduct {

    private final String sku;
    private final String placement;
    private final int position;

    public VoyagerRRTrackingProduct(String sku, String placement, int position) {
        this.sku = sku;
        this.placement = placement;
        this.position = position;
    }

    public String getSku() {
        return sku;
    }

    public String getPlacement() {
        return placement;
    }

    public int getPosition() {
        return position;
    }
}
