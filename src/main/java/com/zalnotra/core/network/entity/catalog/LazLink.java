/*
 * Holds a navigation target as a type tag, a data value and display fields, read from JSON by Gson
 * or created through the nested builder. In code, the protected constructor takes a builder, and
 * build() copies the builder's five fields into a new link. A link counts as valid only when both
 * type and data are non-empty. The string getters for type, data and title turn null into an empty
 * string.
 */
package com.zalnotra.core.network.entity.catalog;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents link for transition to some category, product, brand, seller, etc.
 */
public class LazLink implements Serializable {

    /**
     * Shared placeholder with empty type and data, so isValid() returns false and
     * isEmptyOrNull(EMPTY) returns true.
     */
    public final static LazLink EMPTY = new LazLinkBuilder("", "").setTitle("").build();

    public static final String TYPE_CATEGORY = "category";
    public static final String TYPE_SKU = "sku";
    public static final String TYPE_BRAND = "brand";
    public static final String TYPE_QUERY = "query";
    public static final String TYPE_SEARCH = "searchq";
    public static final String TYPE_LIVEUP = "liveup";
    public static final String TYPE_WEB_PAGE = "web_page";
    public static final String TYPE_EXTERNAL_URL = "external_web_page";
    public static final String TYPE_TOPUP = "topup";
    public static final String TYPE_SKUS = "skus";
    public static final String TYPE_SELLER = "seller";
    public static final String TYPE_HIGHLIGHT = "highlight";

    private String type;

    /**
     * Read from the JSON key "value" rather than "data"; isValid() requires it to be non-empty.
     */
    @SerializedName("value")
    private String data;

    private String title;

    @SerializedName("url")
    private String url;

    private String campaignName;

    protected LazLink(@NonNull LazLinkBuilder builder) {
        this.type = builder.type;
        this.data = builder.data;
        this.title = builder.title;
        this.url = builder.url;
        this.campaignName = builder.campaignName;
    }

    /**
     * Lets callers test a possibly null link in one call: null, EMPTY, or a link missing type or
     * data all give true.
     */
    public static boolean isEmptyOrNull(LazLink lazLink) {
        return lazLink == null || !lazLink.isValid();
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(data) && !TextUtils.isEmpty(type);
    }

    @NonNull
    public String getType() {
        return (type == null) ? "" : type;
    }

    public String getData() {
        return (data == null) ? "" : data;
    }

    public String getTitle() {
        return (title == null) ? "" : title;
    }

    /**
     * Unlike the other getters, url and campaign name are returned as stored and may be null.
     */
    public String getUrl() {
        return url;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public static class LazLinkBuilder {
        public String type;
        public String data;
        public String url;
        public String title;
        public String campaignName;

        public LazLinkBuilder(@NonNull String type, @NonNull String data) {
            this.type = type;
            this.data = data;
        }

        public LazLinkBuilder setTitle(@NonNull String title) {
            this.title = title;
            return this;
        }

        public LazLinkBuilder setUrl(@Nullable String url) {
            this.url = url;
            return this;
        }

        public LazLinkBuilder setCampaignName(@Nullable String campaignName) {
            this.campaignName = campaignName;
            return this;
        }

        @NonNull
        public LazLink build() {
            return new LazLink(this);
        }
    }
}
