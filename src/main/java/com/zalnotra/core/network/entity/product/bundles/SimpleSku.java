/*
 * One purchasable SKU inside a bundle item, with its name, unit price, discount value and price,
 * and image list, all filled by Gson.
 */
package com.zalnotra.core.network.entity.product.bundles;

import com.google.gson.annotations.SerializedName;
import com.zalnotra.core.network.entity.product.ImageList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimpleSku implements Serializable {
    @SerializedName("simple_sku")
    private String simpleSku;
    @SerializedName("name")
    private String name;
    /**
     * Primitive floats, so a missing price or discount reads as 0 rather than null.
     */
    @SerializedName("discount_value")
    private float discountValue;
    @SerializedName("discount_price")
    private float discountPrice;
    @SerializedName("unit_price")
    private float unitPrice;
    @SerializedName("image_list")
    private List<ImageList> images = new ArrayList<>();

    /**
     * Returns the stored list itself, not a copy, so changes made by callers show up here.
     */
    public List<ImageList> getImages() {
        return images;
    }

    public String getSimpleSku() {
        return simpleSku;
    }

    public String getName() {
        return name;
    }

    public float getDiscountValue() {
        return discountValue;
    }

    public float getDiscountPrice() {
        return discountPrice;
    }

    public float getUnitPrice() {
        return unitPrice;
    }
}
