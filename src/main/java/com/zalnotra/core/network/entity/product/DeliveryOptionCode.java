/*
 * Lists the delivery option kinds. Gson maps each JSON string in @SerializedName to its constant,
 * for example "ship_oversea" to SHIP_OVERSEA. An unrecognised string deserializes to null.
 */
package com.zalnotra.core.network.entity.product;

import com.google.gson.annotations.SerializedName;

public enum DeliveryOptionCode
{
    @SerializedName("standard")
    STANDARD,

    @SerializedName("economy")
    ECONOMY,

    @SerializedName("sameday")
    SAMEDAY,

    @SerializedName("ship_oversea")
    SHIP_OVERSEA,

    @SerializedName("cash")
    CASH,

    @SerializedName("no_cash")
    NO_CASH,

    @SerializedName("express")
    EXPRESS,

    @SerializedName("faster")
    FASTER,

    @SerializedName("go_jek")
    GO_JEK,

    @SerializedName("liveup")
    LIVE_UP,

    @SerializedName("fulfilledByLazada")
    FULLFILLED_BY_LAZADA,

    @SerializedName("oversea")
    OVERSEA,
}
