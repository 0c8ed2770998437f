/*
 * A named, typed group of items in which each item may hold a nested Grouping, so Gson builds a
 * tree of choices.
 */
package com.zalnotra.core.network.entity.product.grouping;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Grouping implements Serializable {
    @SerializedName("name")
    String name;
    /**
     * Plain string; GroupingType.findByName maps "text" or "image" to a constant and any other
     * value to null.
     */
    @SerializedName("type")
    String type;
    @SerializedName("items")
    List<GroupingItem> items;
    @SerializedName("min_visible_item_count")
    int minVisibleItemCount;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    @NonNull
    public List<GroupingItem> getItems() {
        return items == null ? Collections.<GroupingItem>emptyList() : items;
    }

    public int getMinVisibleItemCount() {
        return minVisibleItemCount;
    }
}
