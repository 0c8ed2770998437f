/*
 * One entry of a Grouping, shown as text or an image, with out-of-stock, active and selected flags
 * plus an optional ProductInfo and an optional nested Grouping.
 */
package com.zalnotra.core.network.entity.product.grouping;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupingItem implements Serializable {
    @SerializedName("grouping")
    Grouping grouping;
    @SerializedName("product_info")
    ProductInfo productInfo;
    @SerializedName("image_url")
    String imageUrl;
    @SerializedName("text")
    String text;
    @SerializedName("is_oos")
    boolean isOOS;

    @SerializedName("is_active")
    boolean isActive;

    /**
     * Read from JSON, then changed locally through setSelected.
     */
    @SerializedName("is_selected")
    boolean isSelected;

    public boolean isActive() {
        return isActive;
    }

    public boolean isOOS() {
        return isOOS;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ProductInfo getProductInfo() {
        return productInfo;
    }

    public Grouping getGrouping() {
        return grouping;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * True when this entry leads to a further level of choices instead of ending the tree here.
     */
    public boolean hasGrouping() {
        return  grouping != null;
    }
}
