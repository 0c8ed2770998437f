/*
 * Search keyword holding one title string; getTitle returns an empty string when the title is
 * null.
 */
package com.zalnotra.core.network.entity.search;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Keyword implements Serializable {

    @SerializedName("title")
    private String title;

    public Keyword(String title) {
        this.title = title;
    }

    @NonNull
    public String getTitle() {
        return title != null ? title : "";
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
