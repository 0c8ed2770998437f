/*
 * Bundle subtype for "buy_one_get_one" types, adding discount tiers returned as the stored list
 * itself.
 */
package com.zalnotra.core.network.entity.product.bundles;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

class BuyOneGetOneBundle extends AbsBundle {
    @SerializedName("discounts")
    private List<Discount> discounts = new ArrayList<>();

    public List<Discount> getDiscounts() {
        return discounts;
    }
}
