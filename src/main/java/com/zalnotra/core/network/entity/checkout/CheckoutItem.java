/*
 * Describes one purchased line item as Gson parses it from a checkout result, with JSON keys
 * mapped onto differently named fields. Most getters turn a null field into an empty string. Price
 * and quantity are primitives that default to zero when their keys are absent.
 */
package com.zalnotra.core.network.entity.checkout;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class CheckoutItem {

    @SerializedName("name")
    public String name;

    @SerializedName("productCategoryId")
    public String categoryId;

    @SerializedName("category")
    public String category;

    /**
     * Mapped from the key "paidprice"; getPrice() returns it unchanged.
     */
    @SerializedName("paidprice")
    public double price;

    @SerializedName("productBrand")
    public String brand;

    @SerializedName("color")
    public String color;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("sku")
    public String simpleSku;

    @SerializedName("productSellerId")
    public String productSellerId;

    @SerializedName("productSeller")
    public String productSeller;

    @SerializedName("productBrandId")
    public String productBrandId;


    /**
     * Derives a shorter SKU by taking the text before the first hyphen of the simple SKU, so
     * "ABC123-456" gives "ABC123". A null SKU, or one with no hyphen, gives an empty string rather
     * than the full value.
     */
    public String getSku() {
        if (simpleSku != null && simpleSku.contains("-")) {
            return simpleSku.split("-")[0];
        }
        return "";
    }

    @NonNull
    public String getName() {
        return (name == null) ? "" : name;
    }


    @NonNull
    public String getCategory() {
        return (category == null) ? "" : category;
    }

    @NonNull
    public String getBrand() {
        return (brand == null) ? "" : brand;
    }

    @NonNull
    public String getCategoryId() {
        return (categoryId == null)? "" : categoryId;
    }

    public double getPrice() {
        return price;
    }

    @NonNull
    public String getColor() {
        return (color == null)? "" : color;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSimpleSku() {
        return (simpleSku == null)? "" : simpleSku;
    }

    public String getProductBrandId() {
        return (productBrandId == null) ? "" : productBrandId;
    }

    public String getProductSellerId() {
        return (productSellerId == null) ? "" : productSellerId;
    }

    public String getProductSeller() {
        return (productSeller == null) ? "" : productSeller;
    }
}
