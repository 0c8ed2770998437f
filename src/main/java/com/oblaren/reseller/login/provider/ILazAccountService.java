/*
 * Contract for reading and updating the stored profile of the signed-in customer, with type and
 * member-level constants that implementations compare stored strings against.
 */
package com.oblaren.reseller.login.provider;

public interface ILazAccountService {
    String getId();
    String getName();
    String getEmail();
    String getAvatar();
    void updateAvatar(String avatarUrl);
    String getGender();
    String getPhone();
    String getPhonePrefix();
    boolean enableNewsletter();
    boolean emailConfirmed();
    boolean isVerified();
    String getStatus();
    boolean isLiveUp();
    String getLiveUpStatus();
    boolean isEWalletEnabled();
    String getMemberLevel();
    boolean isLoyaltyMember();
    boolean hasAddress();
    String getTaxId();
    String getBranchId();
    String getType();
    boolean isGuestUser();
    /**
     * Purchase dates are longs and the order count is an int; LazAccountService reads these keys
     * but never writes them.
     */
    long getFirstPurchaseDate();
    long getLastPurchaseDate();
    int getOrdersCount();
    boolean userHasDeliveredAppOrders();
    boolean userHasDeliveredOrders();
    void setName(String name);
    void setEmail(String email);
    void setPhone(String phone);
    void setGender(String gender);
    void setBrithday(String birthday);
    void clear();

    /**
     * LazAccountService counts both guest constants as guests; TYPE_BUYER is not compared there.
     */
    String TYPE_GUEST = "GUEST";
    String TYPE_GUEST_HAS_ORDER = "GUEST_HAS_ORDER";
    String TYPE_BUYER = "BUYER";
    /**
     * isLoyaltyMember matches the stored member level against this value.
     */
    String MEMBER_LOYALTY = "LOYALTY_MEMBER";
}
