/*
 * Carries a brand link deserialized by Gson from the type, data, title and id keys. Each getter
 * turns a null field into an empty string, so callers need no null checks. The setters store
 * whatever they are given, including null.
 */
package com.zalnotra.core.network.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BrandLink implements Serializable
{
    @SerializedName("type")
    private String type;

    @SerializedName("data")
    private String data;

    @SerializedName("title")
    private String title;

    @SerializedName("id")
    private String brandId;

    public String getType()
    {
        return type == null ? "" : type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getData()
    {
        return data == null ? "" : data;
    }

    public void setData(String data)
    {
        this.data = data;
    }

    public String getTitle()
    {
        return title == null ? "" : title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getBrandId()
    {
        return brandId == null ? "" : brandId;
    }

    public void setBrandId(String brandId)
    {
        this.brandId = brandId;
    }

    /**
     * Equality uses only type, data and title, so two links that differ only in brandId compare
     * equal and hash alike; a null field matches only another null field.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (!(o instanceof BrandLink))
            return false;

        BrandLink brandLink = (BrandLink) o;

        if (type != null ? !type.equals(brandLink.type) : brandLink.type != null)
            return false;
        if (data != null ? !data.equals(brandLink.data) : brandLink.data != null)
            return false;
        return title != null ? title.equals(brandLink.title) : brandLink.title == null;
    }

    @Override
    public int hashCode()
    {
        // Standard 31-multiplier hash over the same three fields that equals compares, with null
        // contributing 0.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }
}
