/*
 * Describes a product inside a checkout step as Gson reads it, storing the JSON "variant" key as
 * the simple SKU and "id" as the configurable SKU. Price and quantity are kept as strings, not
 * numbers. Every getter returns an empty string in place of null, so callers need no null checks.
 */
package com.zalnotra.core.network.entity.checkout;

import com.google.gson.annotations.SerializedName;

public class CheckoutProduct {

    @SerializedName("variant")
    public String simpleSku;

    @SerializedName("id")
    public String configurableSku;

    @SerializedName("name")
    public String name;

    @SerializedName("price")
    public String price;

    @SerializedName("brand")
    public String brand;

    @SerializedName("category")
    public String category;

    @SerializedName("quantity")
    public String quantity;

    public String getConfigurableSku() {
        return (this.configurableSku == null) ? "" : this.configurableSku;
    }

    public String getName() {
        return (this.name == null) ? "" : this.name;
    }

    public String getPrice() {
        return (this.price == null) ? "" : this.price;
    }

    public String getBrand() {
        return (this.brand == null) ? "" : this.brand;
    }

    public String getCategory() {
        return (this.category == null) ? "" : this.category;
    }

    public String getSimpleSku() {
        return (this.simpleSku == null) ? "" : this.simpleSku;
    }

    public String getQuantity() {
        return (this.quantity == null) ? "" : this.quantity;
    }
}
