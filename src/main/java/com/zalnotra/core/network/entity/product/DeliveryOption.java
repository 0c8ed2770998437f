/*
 * Represents one delivery choice deserialized by Gson: its kind, titles, dates, fee and shipping
 * info texts. Every string getter passes through GuavaUtils.nullToEmpty, so absent keys read as
 * empty strings, while getType returns null for a missing or unrecognised type. dateFrom is parsed
 * and takes part in equality and hashing but has no getter.
 */
package com.zalnotra.core.network.entity.product;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.zalnotra.core.utils.GuavaUtils;

import java.io.Serializable;

public class DeliveryOption implements Serializable
{
    public DeliveryOptionCode getType() {
        return type;
    }

    public @NonNull String getTitle() {
        return GuavaUtils.nullToEmpty(title);
    }

    public @NonNull String getShortTitle() {
        return GuavaUtils.nullToEmpty(shortTitle);
    }

    public @NonNull String getLeadTime() {
        return GuavaUtils.nullToEmpty(leadTime);
    }

    public @NonNull String getCode() {
        return GuavaUtils.nullToEmpty(code);
    }

    public long getDateTo() {
        return dateTo;
    }

    public @NonNull String getDateLabel() {
        return GuavaUtils.nullToEmpty(dateLabel);
    }

    public double getShippingFee() {
        return shippingFee;
    }

    public boolean isMultipleOptionsAvailable() {
        return multipleOptionsAvailable;
    }

    public @NonNull String getShippingInfoText() {
        return GuavaUtils.nullToEmpty(shippingInfoText);
    }

    public @NonNull String getShippingInfoTooltip() {
        return GuavaUtils.nullToEmpty(shippingInfoTooltip);
    }

    @SerializedName("type")
    private DeliveryOptionCode type;

    @SerializedName("title")
    private String title;

    @SerializedName("short_title")
    private String shortTitle;

    /**
     * leadTime is filled from the short_formatted_date_label key.
     */
    @SerializedName("short_formatted_date_label")
    private String leadTime;


    @SerializedName("code")
    private String code;

    @SerializedName("date_from")
    private long dateFrom;

    @SerializedName("date_to")
    private long dateTo;

    @SerializedName("date_label")
    private String dateLabel;

    @SerializedName("shipping_fee")
    private double shippingFee;

    @SerializedName("multiple_options_available")
    private boolean multipleOptionsAvailable;

    @SerializedName("shipping_info_text")
    private String shippingInfoText;

    @SerializedName("shipping_info_tooltip")
    private String shippingInfoTooltip;

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        // Comparing with getClass, rather than the instanceof check used by the sibling entities
        // here, makes an instance of a subclass unequal to a plain DeliveryOption.
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        DeliveryOption that = (DeliveryOption) o;

        // Equality covers dateFrom, dateTo, dateLabel, shippingFee, multipleOptionsAvailable,
        // type, title and code; shortTitle, leadTime and the shipping info texts are ignored.
        if (dateFrom != that.dateFrom)
            return false;
        if (dateTo != that.dateTo)
            return false;
        if (dateLabel != null ? !dateLabel.equals(that.dateLabel) : that.dateLabel != null)
            return false;
        // Double.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches the doubleToLongBits hashing below.
        if (Double.compare(that.shippingFee, shippingFee) != 0)
            return false;
        if (multipleOptionsAvailable != that.multipleOptionsAvailable)
            return false;

        // Enum constants are singletons, so comparing references is enough, and it also handles
        // null types.
        if (type != that.type)
        {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null)
        {
            return false;
        }
        return code != null ? code.equals(that.code) : that.code == null;
    }

    @Override
    public int hashCode()
    {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (code != null ? code.hashCode() : 0);

        // Folds the 64-bit long into an int by XOR-ing its high and low halves; for dateTo = 2^32
        // + 5 this gives 1 ^ 5 = 4.
        result = 31 * result + (int) (dateFrom ^ (dateFrom >>> 32));
        result = 31 * result + (int) (dateTo ^ (dateTo >>> 32));
        result = 31 * result + (dateLabel != null ? dateLabel.hashCode() : 0);

        // The fee's bit pattern is taken here and folded the same way after the flag is mixed in;
        // hashCode uses exactly the fields that equals compares.
        long temp = Double.doubleToLongBits(shippingFee);
        result = 31 * result + (multipleOptionsAvailable ? 1 : 0);
        result = 31 * result + (int) (temp ^ (temp >>> 32));

        return result;
    }
}
