/*
 * Holds one delivery tooltip parsed by Gson: a title and content text keyed by a
 * DeliveryOptionCode, which is null when the JSON name matches no constant.
 */
package com.zalnotra.core.network.entity.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeliveryTooltip implements Serializable
{
    @SerializedName("title")
    private String title;

    @SerializedName("name")
    private DeliveryOptionCode name;

    @SerializedName("content")
    private String content;

    public String getTitle()
    {
        return title;
    }

    public DeliveryOptionCode getName()
    {
        return name;
    }

    public String getContent()
    {
        return content;
    }
}
