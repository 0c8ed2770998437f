/*
 * Kinds of size block; Gson maps the JSON values "grid" and "free" to them.
 */
package com.zalnotra.core.network.entity.product;

import com.google.gson.annotations.SerializedName;

public enum SizeType {
    @SerializedName("grid") GRID,
    @SerializedName("free") FREE,
}
