/*
 * Holds one action read by Gson from JSON: the text shown for it and the Vote.State that choosing
 * it should move to.
 */
package com.zalnotra.core.network.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Action implements Serializable {

    @SerializedName("title")
    public String title;

    /**
     * Next state to apply on this action.
     */
    @SerializedName("target_state")
    public Vote.State targetState;

    public String getTitle() {
        return title;
    }

    public Vote.State getTargetState() {
        return targetState;
    }
}
