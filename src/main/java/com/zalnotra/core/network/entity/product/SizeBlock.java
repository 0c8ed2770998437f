/*
 * Groups the pages of a size guide under one SizeType. Equality and the hash use only the type, so
 * two blocks of the same type match even when their pages differ.
 */
package com.zalnotra.core.network.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SizeBlock implements Serializable {

    @SerializedName("type")
    SizeType type;

    @SerializedName("pages")
    List<Page> pages;

    public SizeType getType() {
        return type;
    }

    public List<Page> getPages() {
        return pages;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) return true;
        // Using instanceof rejects null and lets subclasses compare equal as well.
        if (!(o instanceof SizeBlock)) return false;

        SizeBlock sizeBlock = (SizeBlock) o;

        return type == sizeBlock.type;
    }

    @Override
    public int hashCode() {
        return type != null ? type.hashCode() : 0;
    }
}
