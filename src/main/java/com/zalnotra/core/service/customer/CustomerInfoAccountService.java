/*
 * Deprecated facade over the signed-in customer's profile, order metadata and account type, with
 * shared string constants for type and loyalty values.
 */
package com.zalnotra.core.service.customer;

import androidx.annotation.Nullable;

import com.zalnotra.core.service.tracking.CustomerTrackingInfo;

@Deprecated
public interface CustomerInfoAccountService {

    /**
     * Shared constant strings; each interface field here is implicitly public static final.
     */
    String TYPE_BUYER = "BUYER";
    String TYPE_GUEST = "GUEST";
    String TYPE_GUEST_HAS_ORDER = "GUEST_HAS_ORDER";
    String MEMBER_LOYALTY = "LOYALTY_MEMBER";

    @Deprecated
    void clear();

    @Deprecated
    void updateAvatar(String avatarUrl);

    @Deprecated
    String getAvatar();

    @Deprecated
    @Nullable
    String getName();

    @Deprecated
    @Nullable
    String getEmail();

    @Deprecated
    @Nullable
    String getId();

    @Deprecated
    boolean isEWalletEnabled();

    @Deprecated
    boolean isLiveUp();

    @Deprecated
    String getLiveUpStatus();

    @Deprecated
    String getMemberLevel();

    @Deprecated
    boolean isLoyaltyMember();

    @Deprecated
    boolean hasAddress();

    @Deprecated
    String getTaxId();

    @Deprecated
    String getBranchId();

    /**
     * Purchase dates come back as long values and the order count as an int, unlike the string
     * fields of TrackingResponse.
     */
    @Deprecated
    long getLastPurchaseDate();

    @Deprecated
    long getFirstPurchaseDate();

    @Deprecated
    int getOrdersCount();

    @Deprecated
    boolean userHasDeliveredAppOrders();

    @Deprecated
    boolean userHasDeliveredOrders();

    @Deprecated
    String getType();

    @Deprecated
    boolean isGuestUser();

    /**
     * In CustomerInfoAccountServiceImpl these two setters have empty bodies, so the data passed in
     * is not stored.
     */
    @Deprecated
    void setTrackingInfo(CustomerTrackingInfo customerTrackingInfo);

    @Deprecated
    void setCustomer(CustomerInfo customerInfo);
}
