/*
 * Holds the type, data and title of a fulfilment link, built either by Gson through the empty
 * constructor or directly with all three values. Only getTitle substitutes an empty string for
 * null; type and data are returned as stored.
 */
package com.zalnotra.core.network.entity.product;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FulfilledLink implements Serializable {

    @SerializedName("type")
    public String type;

    @SerializedName("data")
    public String data;

    @SerializedName("title")
    public String title;

    public FulfilledLink() {
    }

    public FulfilledLink(String type, String data, String title) {
        this.type = type;
        this.data = data;
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    @NonNull
    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Compares type, data and title, with null matching only null, and hashCode combines the same
     * three fields, so the two stay consistent for use in sets and maps.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof FulfilledLink))
            return false;

        FulfilledLink that = (FulfilledLink) o;

        if (type != null ? !type.equals(that.type) : that.type != null)
            return false;
        if (data != null ? !data.equals(that.data) : that.data != null)
            return false;
        return title != null ? title.equals(that.title) : that.title == null;
    }

    @Override
    public int hashCode()
    {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
