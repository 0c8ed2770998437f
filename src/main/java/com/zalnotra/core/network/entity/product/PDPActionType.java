/*
 * Lists action kinds; the one constant is read from the JSON value contact_seller.
 */
package com.zalnotra.core.network.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public enum PDPActionType implements Serializable {
    @SerializedName("contact_seller")
    CONTACT_SELLER
}
