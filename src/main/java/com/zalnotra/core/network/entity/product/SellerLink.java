/*
 * Describes a seller link parsed from JSON, with a type, data, title, seller id and seller name.
 * Every getter returns an empty string in place of null, so callers need no null checks. The
 * four-argument constructor leaves sellerName unset, so that field is filled only by parsing.
 * equals and hashCode compare all five raw fields, treating null as its own value.
 */
package com.zalnotra.core.network.entity.product;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SellerLink implements Serializable {

    @SerializedName("type")
    private String type;

    @SerializedName("data")
    private String data;

    @SerializedName("title")
    private String title;

    @SerializedName("id")
    private String sellerId;

    @SerializedName("taobao_seller_name")
    private String sellerName;

    /**
     * Gson can use this package-private no-argument constructor when it builds instances from
     * JSON.
     */
    SellerLink() {
    }

    public SellerLink(String type, String data, String sellerTitle, String sellerId) {
        this.type = type;
        this.data = data;
        this.title = sellerTitle;
        this.sellerId = sellerId;
    }

    @NonNull
    public String getType() {
        return type == null ? "" : type;
    }

    @NonNull
    public String getData() {
        return data == null ? "" : data;
    }

    @NonNull
    public String getTitle() {
        return title == null ? "" : title;
    }


    @NonNull
    public String getSellerId() {
        return sellerId == null ? "" : sellerId;
    }

    @NonNull
    public String getSellerName() {
        return sellerName == null ? "" : sellerName;
    }

    /**
     * Reads the raw fields, so a null and an empty string both count as missing. It is true only
     * when title, sellerName and data are all non-empty. A link made by the four-argument
     * constructor always gives false, because that constructor leaves sellerName null.
     */
    public boolean isTaobaoSeller() {
        return !TextUtils.isEmpty(title) && !TextUtils.isEmpty(sellerName) && !TextUtils.isEmpty(data);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SellerLink that = (SellerLink) o;

        if (type != null ? !type.equals(that.type) : that.type != null) return false;
        if (data != null ? !data.equals(that.data) : that.data != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (sellerId != null ? !sellerId.equals(that.sellerId) : that.sellerId != null)
            return false;
        return sellerName != null ? sellerName.equals(that.sellerName) : that.sellerName == null;
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (sellerId != null ? sellerId.hashCode() : 0);
        result = 31 * result + (sellerName != null ? sellerName.hashCode() : 0);
        return result;
    }
}
