/*
 * Name and value pair for a selected SKU property, with an optional group name and a size flag. It
 * formats itself as a display string and sorts size properties first.
 */
package com.zalnotra.android.pdp.common.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class SkuTitleModel implements Comparable<SkuTitleModel> {
    public String name;
    public String value;
    public boolean isSizeProperty;
    public String groupName;

    public SkuTitleModel(String name, String value,String groupName, boolean isSizeProperty) {
        this.name = name;
        this.value = value;
        this.isSizeProperty = isSizeProperty;
        this.groupName = groupName;
    }

    /**
     * Orders size properties before other properties; returns 0 when both are alike in this.
     */
    @Override
    public int compareTo(@NonNull SkuTitleModel o) {
        return Boolean.compare(o.isSizeProperty, isSizeProperty);
    }

    /**
     * A size property gets its name in front: name Size, group EU and value 42 give "Size:EU:42".
     * A non-size property gives "EU:42", or just "42" without a group.
     */
    public String getSkuValue() {
        return !isSizeProperty ? getSkuValueWithGroupName() : name + ":" + getSkuValueWithGroupName();
    }

    public String getSkuValueWithGroupName() {
        return TextUtils.isEmpty(groupName) ? value : groupName + ":" + value;
    }

    /**
     * Overwrites all four fields in place with those of other, which must not be null.
     */
    public void copy(SkuTitleModel other) {
        this.name = other.name;
        this.groupName = other.groupName;
        this.value = other.value;
        this.isSizeProperty = other.isSizeProperty;
    }
}
