/*
 * Gson-mapped search suggestion with a key, result title, result count and keywords. Getters turn
 * null strings into empty ones and a null keyword list into an empty list. hasEnoughKeywords
 * decides whether the keyword count falls in the allowed range.
 */
package com.zalnotra.core.network.entity.search;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class SearchSuggestion implements Serializable {

    private static final int MAX_KEYWORDS_COUNT = 3;
    private static final int MIN_KEYWORDS_COUNT = 1;

    @SerializedName("key")
    private String key;
    @SerializedName( "result_title")
    private String resultTitle;
    @SerializedName( "result_count")
    private int resultCount;
    @SerializedName( "keywords")
    private List<Keyword> keywords;

    @NonNull
    public String getKey() {
        return key != null ? key : "";
    }

    @NonNull
    public String getResultTitle() {
        return resultTitle != null ? resultTitle : "";
    }

    public int getResultCount() {
        return resultCount;
    }

    @NonNull
    public List<Keyword> getKeywords() {
        return keywords != null ? keywords : Collections.<Keyword>emptyList();
    }

    /**
     * Accepts one to three keywords inclusive: 2 keywords give true, while 0 or 4 give false. A
     * null list gives false before any size call.
     */
    public boolean hasEnoughKeywords() {
        return keywords != null && !keywords.isEmpty() && keywords.size() >= MIN_KEYWORDS_COUNT && keywords.size() <= MAX_KEYWORDS_COUNT;
    }

}
