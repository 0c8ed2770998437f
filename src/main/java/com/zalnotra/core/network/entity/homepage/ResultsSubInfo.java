/*
 * A pair of strings read from the JSON keys "text" and "highlight"; the no-arg constructor lets
 * Gson build it, and the second constructor sets both fields directly.
 */
package com.zalnotra.core.network.entity.homepage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResultsSubInfo implements Serializable {
    @SerializedName("text")
    public String text;
    @SerializedName("highlight")
    public String highlight;

    public ResultsSubInfo() {
    }

    public ResultsSubInfo(String text, String highlight) {
        this.text = text;
        this.highlight = highlight;
    }
}
