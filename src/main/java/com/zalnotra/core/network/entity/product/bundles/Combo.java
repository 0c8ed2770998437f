/*
 * Product-level bundle payload from Gson: the bundles offered for one simple SKU, plus a total
 * count and a size block.
 */
package com.zalnotra.core.network.entity.product.bundles;

import com.google.gson.annotations.SerializedName;
import com.zalnotra.core.network.entity.product.SizeBlock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Combo implements Serializable {
    @SerializedName("bundles")
    private List<? extends AbsBundle> bundles = new ArrayList<>();
    @SerializedName("simple_sku")
    private String simpleSku;
    @SerializedName("total_count")
    private int totalCount;
    @SerializedName("size_block")
    private SizeBlock sizeBlock;

    public String getSimpleSku() {
        return simpleSku;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<? extends AbsBundle> getBundles() {
        // Absent bundles give an empty list; otherwise the stored list itself is returned
        // unwrapped, unlike AbsBundle.getItems.
        return bundles == null ? Collections.<AbsBundle>emptyList() : bundles;
    }

    public SizeBlock getSizeBlock() {
        return sizeBlock;
    }
}
