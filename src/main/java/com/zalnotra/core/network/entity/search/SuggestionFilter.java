/*
 * Search filter that carries a single option context instead of a list, along with an id and an
 * unbubbleable flag read from JSON.
 */
package com.zalnotra.core.network.entity.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SuggestionFilter implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("option")
    public OptionContext option;

    @SerializedName("unbubbleable")
    private boolean unbubbleable;

    public SuggestionFilter(@NonNull String id, @Nullable OptionContext option) {
        this.id = id;
        this.option = option;
    }

    public String getId() {
        return id;
    }

    /**
     * The constructor accepts a null option, and such a filter reports no option here.
     */
    public boolean hasOption() {
        return option != null;
    }

    public OptionContext getOption() {
        return option;
    }

    public boolean isUnbubbleable() {
        return unbubbleable;
    }

}
