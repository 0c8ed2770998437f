/*
 * Base Gson model shared by every bundle subtype; BundleDeserializer picks the concrete subclass
 * from the type field.
 */
package com.zalnotra.core.network.entity.product.bundles;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AbsBundle implements Serializable {
    @SerializedName("bundle_id")
    String bundleId;
    @SerializedName("type")
    BundleType bundleType;
    @SerializedName("display_name")
    String displayName;
    @SerializedName("items")
    private List<Item> items = new ArrayList<>();

    public String getBundleId() {
        return bundleId;
    }

    public BundleType getBundleType() {
        return bundleType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<Item> getItems() {
        // Never null: absent items give an empty list, otherwise a read-only view, though each
        // Item's selection can still change.
        return items == null ? Collections.emptyList() : Collections.unmodifiableList(items);
    }
}
