/*
 * One product entry in a bundle, with its candidate simple SKUs, a config SKU, sample and master
 * flags, and a selection flag kept on the client.
 */
package com.zalnotra.core.network.entity.product.bundles;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Item implements Serializable {
    @SerializedName("is_sample")
    private boolean isSample;
    @SerializedName("is_master")
    private boolean isMaster;
    @SerializedName("simple_skus")
    private List<SimpleSku> simpleSkus;
    @SerializedName("config_sku")
    private String configSku;

    /**
     * Starts true for instances built through the default constructor, so items count as selected
     * until setSelected(false).
     */
    private boolean isSelected = true;

    public boolean isSample() {
        return isSample;
    }

    public boolean isMaster() {
        return isMaster;
    }

    @NonNull
    public List<SimpleSku> getSimpleSkus() {
        // Never null: an absent list becomes an empty one.
        return simpleSkus == null ? Collections.<SimpleSku>emptyList() : simpleSkus;
    }

    public String getConfigSku() {
        return configSku;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
