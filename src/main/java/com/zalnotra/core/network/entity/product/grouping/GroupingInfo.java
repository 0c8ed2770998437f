/*
 * Top-level wrapper pairing a title with a root Grouping and a count of further items; the count
 * reads 0 when absent from JSON.
 */
package com.zalnotra.core.network.entity.product.grouping;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GroupingInfo implements Serializable {
    @SerializedName("grouping_title")
    String groupingTitle;

    @SerializedName("grouping")
    Grouping grouping;

    @SerializedName("more_item_count")
    int moreItemCount;

    public int getMoreItemCount() {
        return moreItemCount;
    }

    public String getGroupingTitle() {
        return groupingTitle;
    }

    public Grouping getGrouping() {
        return grouping;
    }
}
