/*
 * Holds a title and a subtitle, each a text-and-highlight pair read from the JSON keys "title" and
 * "subtitle"; either one stays null when its key is absent.
 */
package com.zalnotra.core.network.entity.homepage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchResultsInfo implements Serializable {
    @SerializedName("title")
    public ResultsSubInfo title;

    public ResultsSubInfo getTitle() {
        return title;
    }

    public ResultsSubInfo getSubtitle() {
        return subtitle;
    }

    @SerializedName("subtitle")
    public ResultsSubInfo subtitle;
}
