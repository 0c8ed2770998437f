/*
 * Search filter mapped by Gson, with an id, a list of option contexts and an unbubbleable flag. A
 * filter built by hand holds exactly the one option passed in.
 */
package com.zalnotra.core.network.entity.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Filter implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("options")
    public List<OptionContext> options = new ArrayList<>();
    @SerializedName("unbubbleable")
    private boolean unbubbleable;

    /**
     * Clears the freshly initialised list and adds the given option, so the list has one element;
     * a null option is stored as that element.
     */
    public Filter(@NonNull String id, @Nullable OptionContext option) {
        this.id = id;
        options.clear();
        options.add(option);
    }

    @NonNull
    public String getId() {
        // Gson can leave id null, and an empty string is returned in its place.
        return id != null ? id : "";
    }

    public boolean hasOption() {
        return options != null && options.size() > 0;
    }

    public List<OptionContext> getOptions() {
        return options;
    }

    /**
     * Reads index 0, so it throws on an empty list; check hasOption first.
     */
    public OptionContext getOption() {
        return options.get(0);
    }

    public boolean isUnbubbleable() {
        return unbubbleable;
    }
}
