/*
 * Records a vote on a review: its State and an optional label, both from JSON. setState replaces
 * the parsed state. State covers helpful, unhelpful, none, and abuse reporting both before and
 * after the report is sent.
 */
package com.zalnotra.core.network.entity.product;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Vote implements Serializable {

    @SerializedName("state")
    private State state;

    @SerializedName("label")
    private String label;

    @NonNull
    public State getState()
    {
        return state;
    }

    @Nullable
    public String getLabel() {
        return label;
    }

    public void setState(@NonNull State userVoteState)
    {
        this.state = userVoteState;
    }

    public enum State implements Serializable
    {
        HELPFUL,
        UNHELPFUL,
        REPORT_ABUSE,
        NONE,
        REPORT_ABUSE_SENT
    }
}
