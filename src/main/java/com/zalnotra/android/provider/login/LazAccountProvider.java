/*
 * Exposes the signed-in customer's session and profile fields, each read by a fixed key from the
 * LazSecurityComponent singleton. Login state is derived from two of those strings, and guest or
 * loyalty status from stored type strings. clean() removes every field through that same
 * component, so its memory cache and its store are cleared together.
 */
package com.zalnotra.android.provider.login;

import android.text.TextUtils;

public class LazAccountProvider {

    private static LazAccountProvider accountProvider;

    /**
     * Set once in the constructor and used for every read and removal.
     */
    private LazSecurityComponent dynamicDataStoreComponent;

    private LazAccountProvider() {

        dynamicDataStoreComponent = LazSecurityComponent.getInstance();
    }

    /**
     * The holder class is initialized on the first call, so both this provider and the security
     * component are created lazily and only once.
     */
    public static LazAccountProvider getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * Both values must be non-empty. For example, session "abc" with an empty or missing refresh
     * token gives false.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(dynamicDataStoreComponent.getString(LoginDataStoreKeys.SESSION_ID)) &&
                !TextUtils.isEmpty(dynamicDataStoreComponent.getString(LoginDataStoreKeys.REFRESH_TOKEN));
    }

    public String getId() {
        return dynamicDataStoreComponent.getString(LoginDataStoreKeys.KEY_ID);
    }

    public String getName() {
        return dynamicDataStoreComponent.getString(LoginDataStoreKeys.KEY_NAME);
    }

    public String getEmail() {
        return dynamicDataStoreComponent.getString(LoginDataStoreKeys.KEY_EMAIL);
    }

    public String getAvatar() {
        return dynamicDataStoreComponent.getString(LoginDataStoreKeys.KEY_AVATAR);
    }

    public String getGender() {
        return dynamicDataStoreComponent.getString(LoginDataStoreKeys.KEY_GENDER);
    }

    public String getPhone() {
        return dynamicDataStoreComponent.getString(LoginDataStoreKeys.KEY_PHONE);
    }

    public String getPhonePrefix() {
        return dynamicDataStoreComponent.getString(LoginDataStoreKeys.KEY_PHONE_PREFIX);
    }

    /**
     * Boolean, long and int getters return whatever the component yields for a key that was never
     * written.
     */
    public boolean enableNewsletter() {
        return dynamicDataStoreComponent.getBoolean(LoginDataStoreKeys.KEY_NEWSLETTER_ENABLE);
    }

    public boolean emailConfirmed() {
        return dynamicDataStoreComponent.getBoolean(LoginDataStoreKeys.KEY_EMAIL_CONFIRMED);
    }

    public boolean isVerified() {
        return dynamicDataStoreComponent.getBoolean(LoginDataStoreKeys.KEY_IS_VERIFIED);
    }

    public String getStatus() {
        return dynamicDataStoreComponent.getString(LoginDataStoreKeys.KEY_STATUS);
    }

    public boolean isLiveUp() {
        return dynamicDataStoreComponent.getBoolean(LoginDataStoreKeys.KEY_LIVE_UP);
    }

    public String getLiveUpStatus() {
        return dynamicDataStoreComponent.getString(LoginDataStoreKeys.KEY_LIVE_UP_STATUS);
    }

    public boolean isEWalletEnabled() {
        return dynamicDataStoreComponent.getBoolean(LoginDataStoreKeys.KEY_EWALLET_ENABLED);
    }

    public String getMemberLevel() {
        return dynamicDataStoreComponent.getString(LoginDataStoreKeys.KEY_MEMBER_LEVEL);
    }

    /**
     * Exact, case-sensitive match; a missing level gives null, and equals on the literal then
     * returns false.
     */
    public boolean isLoyaltyMember() {
        return "LOYALTY_MEMBER".equals(getMemberLevel());
    }

    public boolean hasAddress() {
        return dynamicDataStoreComponent.getBoolean(LoginDataStoreKeys.KEY_HAS_ADDRESS);
    }

    public String getTaxId() {
        return dynamicDataStoreComponent.getString(LoginDataStoreKeys.KEY_TAX_ID);
    }

    public String getBranchId() {
        return dynamicDataStoreComponent.getString(LoginDataStoreKeys.KEY_BRANCH_ID);
    }

    public String getType() {
        return dynamicDataStoreComponent.getString(LoginDataStoreKeys.KEY_TYPE);
    }

    /**
     * Two type strings count as guest; any other value, including null, does not.
     */
    public boolean isGuestUser() {
        String userType = getType();

        return "GUEST".equals(userType) || "GUEST_HAS_ORDER".equals(userType);
    }

    public long getFirstPurchaseDate() {
        return dynamicDataStoreComponent.getLong(LoginDataStoreKeys.KEY_FIRST_PURCHASE_DATE);
    }

    public long getLastPurchaseDate() {
        return dynamicDataStoreComponent.getLong(LoginDataStoreKeys.KEY_LAST_PURCHASE_DATE);
    }

    public int getOrdersCount() {
        return dynamicDataStoreComponent.getInt(LoginDataStoreKeys.KEY_ORDER_COUNT);
    }

    public boolean userHasDeliveredAppOrders() {
        return dynamicDataStoreComponent.getBoolean(LoginDataStoreKeys.KEY_USER_HAS_DELIVERED_APP_ORDERS);
    }

    public boolean userHasDeliveredOrders() {
        return dynamicDataStoreComponent.getBoolean(LoginDataStoreKeys.KEY_USER_HAS_DELIVERED_ORDERS);
    }

    /**
     * Each key is removed with the typed method that matches how it is read. This drops the cached
     * copy, so later reads go back to the store. It also clears the birthday key, which has no
     * getter here.
     */
    public void clean() {
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.SESSION_ID);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.REFRESH_TOKEN);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.KEY_AVATAR);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.KEY_NAME);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.KEY_EMAIL);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.KEY_ID);
        dynamicDataStoreComponent.removeBoolean(LoginDataStoreKeys.KEY_EWALLET_ENABLED);
        dynamicDataStoreComponent.removeBoolean(LoginDataStoreKeys.KEY_LIVE_UP);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.KEY_LIVE_UP_STATUS);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.KEY_MEMBER_LEVEL);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.KEY_TYPE);
        dynamicDataStoreComponent.removeBoolean(LoginDataStoreKeys.KEY_HAS_ADDRESS);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.KEY_TAX_ID);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.KEY_BRANCH_ID);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.KEY_BIRTHDAY);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.KEY_GENDER);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.KEY_PHONE);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.KEY_PHONE_PREFIX);
        dynamicDataStoreComponent.removeBoolean(LoginDataStoreKeys.KEY_NEWSLETTER_ENABLE);
        dynamicDataStoreComponent.removeBoolean(LoginDataStoreKeys.KEY_EMAIL_CONFIRMED);
        dynamicDataStoreComponent.removeBoolean(LoginDataStoreKeys.KEY_IS_VERIFIED);
        dynamicDataStoreComponent.removeString(LoginDataStoreKeys.KEY_STATUS);
        dynamicDataStoreComponent.removeLong(LoginDataStoreKeys.KEY_FIRST_PURCHASE_DATE);
        dynamicDataStoreComponent.removeLong(LoginDataStoreKeys.KEY_LAST_PURCHASE_DATE);
        dynamicDataStoreComponent.removeInt(LoginDataStoreKeys.KEY_ORDER_COUNT);
        dynamicDataStoreComponent.removeBoolean(LoginDataStoreKeys.KEY_USER_HAS_DELIVERED_APP_ORDERS);
        dynamicDataStoreComponent.removeBoolean(LoginDataStoreKeys.KEY_USER_HAS_DELIVERED_ORDERS);

    }

    /**
     * Holder idiom: the JVM runs this initializer once, on first access, without explicit locking.
     */
    private static class SingleHolder {
        private static final LazAccountProvider INSTANCE = new LazAccountProvider();
    }
}
