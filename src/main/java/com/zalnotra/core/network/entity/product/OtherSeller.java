/*
 * Holds one seller's offer for a product as read from JSON, with each field bound to its key
 * through Gson's SerializedName. Instances are only read through getters. String getters turn a
 * missing value into an empty string, and the action getter turns a missing list into an empty
 * read-only list. Nested objects such as delivery and the links are handed back as they are and
 * may be null. It is Serializable so it can travel inside OtherSellersInfo and PdpDetailsResponse.
 */
package com.zalnotra.core.network.entity.product;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.zalnotra.core.utils.GuavaUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class OtherSeller implements Serializable {
    @SerializedName("is_published")
    private boolean isPublished;
    @SerializedName("delivery_option")
    private DeliveryOption delivery;
    @SerializedName("seller_rating")
    private float sellerRating;
    @SerializedName("config_sku")
    private String configSku;
    @SerializedName("simple_sku")
    private String simpleSku;
    @SerializedName("seller_link")
    private SellerLink sellerLink;
    @SerializedName("fulfiler_link")
    private FulfilledLink fulfilledLink;
    @SerializedName("price")
    private double price;
    @SerializedName("delivery_time_info")
    private String deliveryTimeInfo;
    @SerializedName("guarantee_details")
    private int guaranteeDetails;
    @SerializedName("cash_on_delivery_available")
    private boolean cashOnDeliveryAvailable;
    @SerializedName("special_promotion")
    private String specialPromotion;
    @SerializedName("promotion_expiration")
    private String promotionExpiration;
    @SerializedName("product_warranty")
    private String productWarranty;
    @SerializedName("shipped_from_overseas")
    private boolean shippedFromOverseas;
    @SerializedName("fast_delivery")
    private FastDelivery fastDelivery;
    @SerializedName("actions")
    private List<PDPAction> actions;
    @SerializedName("seller_positive_rate_grade")
    private String sellerPositiveRateGrade;
    @SerializedName("seller_positive_rate")
    private int sellerPositiveRate;

    public boolean isPublished() {
        return isPublished;
    }

    /**
     * Returns null when the delivery_option key is absent, so callers must check before use.
     */
    @Nullable
    public DeliveryOption getDelivery() {
        return delivery;
    }

    /**
     * Config SKU
     */
    @NonNull
    public String getConfigSku() {
        // A null field is passed through GuavaUtils.nullToEmpty under the non-null contract, so
        // callers test for emptiness rather than null.
        return GuavaUtils.nullToEmpty(configSku);
    }

    /**
     * Simple SKU
     */
    @NonNull
    public String getSimpleSku() {
        return GuavaUtils.nullToEmpty(simpleSku);
    }

    public float getSellerRating() {
        return sellerRating;
    }

    /**
     * May be null when seller_link is missing, and the fulfilled link below behaves the same way
     * for its key.
     */
    @Nullable
    public SellerLink getSellerLink() {
        return sellerLink;
    }

    @Nullable
    public FulfilledLink getFulfilledLink() {
        return fulfilledLink;
    }

    public double getPrice() {
        return price;
    }

    @NonNull
    public String getDeliveryTimeInfo() {
        return GuavaUtils.nullToEmpty(deliveryTimeInfo);
    }

    public boolean isShippedFromOverseas() {
        return shippedFromOverseas;
    }

    public boolean isCashOnDeliveryAvailable() {
        return cashOnDeliveryAvailable;
    }

    @NonNull
    public String getSpecialPromotion() {
        return GuavaUtils.nullToEmpty(specialPromotion);
    }

    @NonNull
    public String getPromotionExpiration() {
        return GuavaUtils.nullToEmpty(promotionExpiration);
    }

    @NonNull
    public String getProductWarranty() {
        return GuavaUtils.nullToEmpty(productWarranty);
    }

    /**
     * Reads the raw field rather than getSpecialPromotion, so an absent key and an empty string
     * both give false; e.g. special_promotion "" yields false.
     */
    public boolean isPromoAvailable() {
        return !TextUtils.isEmpty(specialPromotion);
    }

    @NonNull
    public List<PDPAction> getActions() {
        // Absent actions give a shared empty list. Otherwise an unmodifiable view of the parsed
        // list is returned, so callers cannot add or remove actions, though later changes to the
        // field's list show through the view.
        return null == actions ? Collections.<PDPAction>emptyList() : Collections.unmodifiableList(actions);
    }

    public int getSellerPositiveRate() {
        return sellerPositiveRate;
    }

    @NonNull
    public String getSellerPositiveRateGrade() {
        return GuavaUtils.nullToEmpty(sellerPositiveRateGrade);
    }
}
