/*
 * Wraps a single action offered for a product, whose type Gson reads from the JSON key type.
 */
package com.zalnotra.core.network.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PDPAction implements Serializable {

    @SerializedName("type")
    private PDPActionType type;

    public PDPActionType getType() {
        return type;
    }

    public void setType(PDPActionType type) {
        this.type = type;
    }
}
