/*
 * Bundle kinds as sent by the server; each constant carries the same wire string in its
 * annotation, which Gson uses, and in name, which findByName uses.
 */
package com.zalnotra.core.network.entity.product.bundles;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public enum BundleType {
    @SerializedName("combo_gift")
    GIFT("combo_gift"),
    @SerializedName("quantity")
    QUANTITY("quantity"),
    @SerializedName("combo_flexible")
    FLEXIBLE("combo_flexible"),
    @SerializedName("combo_inflexible")
    INFLEXIBLE("combo_inflexible"),
    @SerializedName("buy_one_get_one")
    BUY_ONE_GET_ONE("buy_one_get_one");

    @NonNull
    private final String name;

    BundleType(@NonNull String name) {
        this.name = name;
    }

    /**
     * Linear scan over the constants; unknown or differently-cased strings such as "Quantity" give
     * null.
     */
    public static BundleType findByName(@NonNull String name) {
        for (BundleType bundleType : values()) {
            if (bundleType.name.equals(name)) {
                return bundleType;
            }
        }

        return null;
    }
}
