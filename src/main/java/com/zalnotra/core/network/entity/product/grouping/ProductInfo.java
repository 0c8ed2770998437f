/*
 * Product details for one grouping entry; getters turn a missing SKU or name into an empty string
 * and route the price through StringUtils.
 */
package com.zalnotra.core.network.entity.product.grouping;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.zalnotra.core.utils.StringUtils;

import java.io.Serializable;

public class ProductInfo implements Serializable {
    @SerializedName("simple_sku")
    String simpleSku;
    @SerializedName("price")
    String price;
    @SerializedName("name")
    String name;
    @SerializedName("image_url")
    String imageUrl;

    /**
     * Gson calls this no-arg constructor, so a price absent from JSON stays "0" instead of null.
     */
    public ProductInfo() {
        price = "0";
    }

    @NonNull
    public String getSimpleSku() {
        return simpleSku == null ? "" : simpleSku;
    }

    @NonNull
    public String getPrice() {
        return StringUtils.getNonNullNumberValue(price);
    }

    @NonNull public String getName() {
        return name == null ? "" : name;
    }

    /**
     * May be null; unlike the other getters it has no fallback.
     */
    public String getImageUrl() {
        return imageUrl;
    }
}
