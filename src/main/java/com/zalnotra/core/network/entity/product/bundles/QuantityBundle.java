/*
 * Bundle subtype for "quantity" types, exposing its discount tiers as a read-only list that is
 * empty when absent.
 */
package com.zalnotra.core.network.entity.product.bundles;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class QuantityBundle extends AbsBundle {
    @SerializedName("discounts")
    private List<Discount> discounts;

    public List<Discount> getDiscounts() {
        return discounts == null ? Collections.<Discount>emptyList() : Collections.unmodifiableList(discounts);
    }
}
