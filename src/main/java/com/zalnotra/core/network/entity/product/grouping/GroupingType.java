/*
 * Display kinds a Grouping's type string can name, looked up by exact wire string.
 */
package com.zalnotra.core.network.entity.product.grouping;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public enum GroupingType {
    TEXT("text"),
    IMAGE("image");

    @NonNull
    private final String name;

    GroupingType(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }

    /**
     * Case-sensitive scan: "image" gives IMAGE, while "Image" or an unknown string gives null.
     */
    @Nullable
    public static GroupingType findByName(@NonNull String name) {
        GroupingType[] groupingTypes = values();
        for (GroupingType type : groupingTypes) {
            if (name.equals(type.name)) {
                return type;
            }
        }

        return null;
    }
}
