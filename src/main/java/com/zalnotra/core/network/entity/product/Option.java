/*
 * Holds one selectable variant option from JSON, with its title, availability and simple SKU, plus
 * an isActivated flag that the app sets through setIsActivated.
 */
package com.zalnotra.core.network.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Option implements Serializable {

    @SerializedName("title")
    String title;

    @SerializedName("is_available")
    boolean isAvailable;

    @SerializedName("simple_sku")
    String simpleSku;

    private boolean isActivated;

    public boolean isActivated() {
        return isActivated;
    }

    public void setIsActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSimpleSku() {
        return simpleSku;
    }

    public void setSimpleSku(String simpleSku) {
        this.simpleSku = simpleSku;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * Sets the same flag that the is_available key fills during parsing.
     */
    public void setmIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }
}
