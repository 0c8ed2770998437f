/*
 * Holds the delivery, return, warranty and seller details for a product as deserialized by Gson,
 * plus a customer location that can also be set after parsing. Getters shield callers from absent
 * JSON keys: lists fall back to an immutable empty list, several strings go through
 * GuavaUtils.nullToEmpty, and a missing seller link falls back to one shared placeholder. Equality
 * compares delivery options only by count, and hashCode follows the same rule so the two stay
 * consistent.
 */
package com.zalnotra.core.network.entity.product;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.zalnotra.core.network.auth.CustomerLocation;
import com.zalnotra.core.utils.GuavaUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class Delivery implements Serializable
{
    /**
     * Single SellerLink shared by every Delivery whose JSON lacked seller_link; getSellerLink
     * hands out this same object, so any change made to it would show up for all such deliveries.
     */
    private static final SellerLink SELLER_LINK = new SellerLink();

    public String getWarrantyInfo()
    {
        return warrantyInfo;
    }

    public String getReturnPolicy()
    {
        return returnPolicy;
    }

    public int getReturnDay()
    {
        return returnDay;
    }

    public boolean getChangeOfMind()
    {
        return changeOfMind;
    }

    public String getReturnPolicyTooltip()
    {
        return returnPolicyTooltip;
    }

    public String getWarrantyTooltip()
    {
        return warrantyTooltip;
    }

    public boolean hasWarranty()
    {
        return hasWarranty;
    }

    @NonNull
    public List<DeliveryTooltip> getTooltips()
    {
        // Collections.emptyList is immutable, so adding to the result when tooltips were absent
        // throws UnsupportedOperationException; when the key was present, the parsed list itself
        // is returned.
        return tooltips == null ? Collections.emptyList() : tooltips;
    }
    
    @SerializedName("warranty_tooltip")
    private String warrantyTooltip;

    @SerializedName("warranty_info")
    private String warrantyInfo;
    /**
     * The initializer runs in the implicit no-arg constructor that Gson uses, so if has_warranty
     * is missing from the JSON this stays true, while an explicit false overrides it.
     */
    @SerializedName("has_warranty")
    private boolean hasWarranty = true;

    @SerializedName("return_policy")
    private String returnPolicy;

    @SerializedName("return_day")
    private int returnDay;

    @SerializedName("change_of_mind_not_applicable")
    private boolean changeOfMind;

    @SerializedName("return_policy_tooltip")
    private String returnPolicyTooltip;
    
    @SerializedName("current_location")
    public CustomerLocation location;

    @SerializedName("message")
    private String message;

    @SerializedName("delivery_options")
    private List<DeliveryOption> deliveryOptions;

    @SerializedName("seller_link")
    private SellerLink sellerLink;    

    @SerializedName("fulfiler_link")
    private FulfilledLink fulfilledLink;

    @SerializedName("seller_rating")
    private float sellerRating;

    @SerializedName("shipped_from_overseas")
    private boolean shippedFromOverseas;

    @SerializedName("cash_on_delivery_available")
    private boolean cashOnDeliveryAvailable;

    @SerializedName("guarantee_details")
    private int guaranteeDetails;

    @SerializedName("seller_positive_rate")
    private int sellerPositiveRate;

    @SerializedName("tooltips")
    private List<DeliveryTooltip> tooltips;

    @SerializedName("seller_positive_rate_grade")
    private String sellerPositiveRateGrade;

    @SerializedName("seller_time_on_lazada_text")
    private String timeOnLazadaText;

    @SerializedName("seller_type")
    private String sellerType;

    @SerializedName("seller_size")
    private int sellerSize;

    @SerializedName("secured_payments")
    private boolean securedPayments;

    @SerializedName("shipping_title_text")
    private String shippingTitleText;
    
    public boolean isShippedFromOverseas() {
        return shippedFromOverseas;
    }

    public boolean isCashOnDeliveryAvailable()
    {
        return cashOnDeliveryAvailable;
    }

    public int getGuaranteeDetails()
    {
        return guaranteeDetails;
    }

    public boolean hasShippingTitle()
    {
        // Both null and "" count as no title.
        return !TextUtils.isEmpty(shippingTitleText);
    }

    public String getShippingTitleText()
    {
        return shippingTitleText;
    }

    @NonNull
    public List<DeliveryOption> getDeliveryOptions()
    {
        // Uses the same immutable empty fallback as getTooltips, so callers can iterate without a
        // null check but cannot add to an absent list.
        return deliveryOptions == null ? Collections.emptyList() : deliveryOptions;
    }

    @NonNull
    public SellerLink getSellerLink() {
        return sellerLink == null ? SELLER_LINK : sellerLink;
    }

    /**
     * Unlike getSellerLink, this returns null when fulfiler_link was absent.
     */
    public FulfilledLink getFulFilerLink() {
        return fulfilledLink;
    }

    public float getSellerRating()
    {
        return sellerRating;
    }

    public CustomerLocation getLocation()
    {
        return location;
    }

    public void setLocation(CustomerLocation location)
    {
        this.location = location;
    }

    public String getMessage()
    {
        return message;
    }

    public boolean isSecuredPayments()
    {
        return securedPayments;
    }

    public int getSellerPositiveRate()
    {
        return sellerPositiveRate;
    }

    @NonNull
    public String getSellerPositiveRateGrade()
    {
        return GuavaUtils.nullToEmpty(sellerPositiveRateGrade);
    }

    @NonNull
    public String getTimeOnLazadaText()
    {
        return GuavaUtils.nullToEmpty(timeOnLazadaText);
    }

    @NonNull
    public String getSellerType()
    {
        return GuavaUtils.nullToEmpty(sellerType);
    }

    public int getSellerSize()
    {
        return sellerSize;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof Delivery))
        {
            return false;
        }

        Delivery that = (Delivery) o;

        // Compares overseas shipping, cash on delivery, guarantee details, seller rating,
        // location, option count and fulfilled link; the warranty, return and other seller fields
        // are ignored.
        if (shippedFromOverseas != that.shippedFromOverseas)
        {
            return false;
        }
        if (cashOnDeliveryAvailable != that.cashOnDeliveryAvailable)
        {
            return false;
        }
        if (guaranteeDetails != that.guaranteeDetails)
        {
            return false;
        }
        // Float.compare is used instead of ==, so NaN equals NaN and 0.0f differs from -0.0f.
        if (Float.compare(that.sellerRating, sellerRating) != 0)
        {
            return false;
        }
        if (location != null ? !location.equals(that.location) : that.location != null)
        {
            return false;
        }
        //prevents crash below for List deliveryOptions
        if ((deliveryOptions != null && that.deliveryOptions == null) || (deliveryOptions == null && that.deliveryOptions != null))
        {
            // Reached when exactly one side has a deliveryOptions list, so a parsed empty list
            // never equals an absent one.
            return false;
        }
        // Comparing list with null crashes
        if ((deliveryOptions != null && that.deliveryOptions != null) && (deliveryOptions.size() != that.deliveryOptions.size()))
        {
            // Lists are matched by size only: two deliveries with one option each compare equal
            // here even if one option is standard and the other is express.
            return false;
        }
        // As the final check, null fulfilled links match each other; otherwise
        // FulfilledLink.equals decides.
        return fulfilledLink == null ? that.fulfilledLink == null : fulfilledLink.equals(that.fulfilledLink);
    }

    @Override
    public int hashCode()
    {
        int result = (shippedFromOverseas ? 1 : 0);
        result = 31 * result + (cashOnDeliveryAvailable ? 1 : 0);
        result = 31 * result + guaranteeDetails;
        result = 31 * result + (location != null ? location.hashCode() : 0);
        // Hashes the list size rather than its contents, which keeps it consistent with equals,
        // since equals also compares only sizes.
        result = 31 * result + (deliveryOptions != null ? deliveryOptions.size() : 0);
        // 0.0f and -0.0f both map to 0 here even though equals tells them apart; unequal objects
        // are allowed to share a hash.
        result = 31 * result + (sellerRating != +0.0f ? Float.floatToIntBits(sellerRating) : 0);
        result = 31 * result + (fulfilledLink != null ? fulfilledLink.hashCode() : 0);
        return result;
    }

    public boolean isNewInstance()
    {
        // True only when the options key was present but held an empty array; an absent key (null)
        // gives false, and so does any non-empty list.
        return deliveryOptions != null && deliveryOptions.isEmpty();
    }
}
