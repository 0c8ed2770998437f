/*
 * Persists the customer profile as separate keyed entries in a LazSecurityComponent store and
 * reads them back one key at a time. setUserInfo writes a whole UserInfo at once, the single-field
 * setters update one entry each, and clear removes every key the class writes or reads. String
 * values go through setDataStoreValue, while booleans are written directly. One instance is shared
 * process-wide through double-checked locking in getInstance.
 */
package com.oblaren.reseller.login.provider;

import android.text.TextUtils;
import android.util.Log;

import com.oblaren.reseller.login.model.entity.UserInfo;
import com.zalnotra.android.provider.login.LazSecurityComponent;

public class LazAccountService implements ILazAccountService {
    /**
     * Backing key-value store; stays null if LazSecurityComponent.getInstance threw during
     * construction.
     */
    private LazSecurityComponent dynamicDataStoreComponent;
    /**
     * Declared volatile so the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile LazAccountService accountService;

    private LazAccountService() {
        try {
            this.dynamicDataStoreComponent = LazSecurityComponent.getInstance();
        } catch (Exception e) {
            Log.e("Account", "SecurityGuard:::" + e.getMessage());
        }
    }

    /**
     * Lazy singleton: the unsynchronized null check skips locking once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from each building
     * one.
     */
    public static LazAccountService getInstance() {
        if(accountService == null){
            synchronized (LazAccountService.class){
                if(accountService == null){
                    accountService = new LazAccountService();
                }
            }
        }
        return accountService;
    }

    /**
     * A null user is ignored and no key is touched. Every string field goes through
     * setDataStoreValue, so a field that is null or empty in the new user removes the previous
     * value; for example, a user with an empty phone clears customer_phone. Purchase dates, order
     * count and delivered-order flags are not written here.
     */
    public void setUserInfo(UserInfo user) {
        if (null == user) {
            return;
        }
        setDataStoreValue("customer_id", user.id);
        setDataStoreValue("customer_name", user.name);
        setDataStoreValue("customer_email", user.email);
        setDataStoreValue("customer_avatar", user.avatar);
        setDataStoreValue("customer_gender", user.gender);
        setDataStoreValue("customer_birthday", user.birthday);
        setDataStoreValue("customer_phone", user.phone);
        setDataStoreValue("customer_phone_prefix", user.phonePrefixCode);
        // Booleans are stored as given, so a false value is written rather than removed.
        dynamicDataStoreComponent.putBoolean("customer_enableNewsletter", user.enableNewsletter);
        dynamicDataStoreComponent.putBoolean("customer_emailConfirmed", user.emailConfirmed);
        dynamicDataStoreComponent.putBoolean("customer_isVerified", user.isVerified);
        setDataStoreValue("customer_status", user.status);
        dynamicDataStoreComponent.putBoolean("customer_ewallet_enabled", user.enableEwallet);
        dynamicDataStoreComponent.putBoolean("customer_live_up", user.isLiveUp);
        setDataStoreValue("customer_live_up_status", user.liveUpStatus);
        setDataStoreValue("customer_member_level", user.memberLevel);
        setDataStoreValue("customer_type", user.type);
        dynamicDataStoreComponent.putBoolean("customer_has_address", user.hasAddress);
        setDataStoreValue("customer_tax_id", user.taxId);
        setDataStoreValue("customer_branch_id", user.branchId);
    }

    // Empty values remove the key instead of storing an empty string
    private void setDataStoreValue(String key, String value) {
        // TextUtils.isEmpty treats null and an empty string alike, so both remove the key.
        if (TextUtils.isEmpty(value)) {
            dynamicDataStoreComponent.removeString(key);
        } else {
            dynamicDataStoreComponent.putString(key, value);
        }
    }

    public String getId() {
        // Returns an empty string when the store failed to initialise.
        return dynamicDataStoreComponent == null ? "" : dynamicDataStoreComponent.getString("customer_id");
    }

    public String getName() {
        return dynamicDataStoreComponent.getString("customer_name");
    }

    public String getEmail() {
        return dynamicDataStoreComponent.getString("customer_email");
    }

    public String getAvatar() {
        return dynamicDataStoreComponent.getString("customer_avatar");
    }

    /**
     * Goes through setDataStoreValue, so passing null or an empty URL removes the stored avatar.
     */
    public void updateAvatar(String avatarUrl) {
        setDataStoreValue("customer_avatar", avatarUrl);
    }

    public String getGender() {
        return dynamicDataStoreComponent.getString("customer_gender");
    }

    public String getPhone() {
        return dynamicDataStoreComponent.getString("customer_phone");
    }

    public String getPhonePrefix() {
        return dynamicDataStoreComponent.getString("customer_phone_prefix");
    }

    public boolean enableNewsletter() {
        return dynamicDataStoreComponent.getBoolean("customer_enableNewsletter");
    }

    public boolean emailConfirmed() {
        return dynamicDataStoreComponent.getBoolean("customer_emailConfirmed");
    }

    public boolean isVerified() {
        return dynamicDataStoreComponent.getBoolean("customer_isVerified");
    }

    public String getStatus() {
        return dynamicDataStoreComponent.getString("customer_status");
    }

    public boolean isLiveUp() {
        return dynamicDataStoreComponent.getBoolean("customer_live_up");
    }

    public String getLiveUpStatus() {
        return dynamicDataStoreComponent.getString("customer_live_up_status");
    }

    public boolean isEWalletEnabled() {
        return dynamicDataStoreComponent.getBoolean("customer_ewallet_enabled");
    }

    public String getMemberLevel() {
        return dynamicDataStoreComponent.getString("customer_member_level");
    }

    /**
     * True only when the stored member level equals MEMBER_LOYALTY exactly; a missing level gives
     * false because the constant is the receiver of equals.
     */
    public boolean isLoyaltyMember() {
        return MEMBER_LOYALTY.equals(getMemberLevel());
    }

    public boolean hasAddress() {
        return dynamicDataStoreComponent.getBoolean("customer_has_address");
    }

    public String getTaxId() {
        return dynamicDataStoreComponent.getString("customer_tax_id");
    }

    public String getBranchId() {
        return dynamicDataStoreComponent.getString("customer_branch_id");
    }

    public String getType() {
        return dynamicDataStoreComponent.getString("customer_type");
    }

    /**
     * Both GUEST and GUEST_HAS_ORDER count as guests; BUYER, any other type or no stored type
     * returns false.
     */
    public boolean isGuestUser() {
        String type = getType();
        return TYPE_GUEST.equals(type) || TYPE_GUEST_HAS_ORDER.equals(type);
    }

    /**
     * This key and the order-count and delivered-order keys below are removed by clear but never
     * written by this class.
     */
    public long getFirstPurchaseDate() {
        return dynamicDataStoreComponent.getLong("customer_first_purchase_date");
    }

    public long getLastPurchaseDate() {
        return dynamicDataStoreComponent.getLong("customer_last_purchase_date");
    }

    public int getOrdersCount() {
        return dynamicDataStoreComponent.getInt("customer_order_count");
    }

    public boolean userHasDeliveredAppOrders() {
        return dynamicDataStoreComponent.getBoolean("customer_user_has_delivered_app_orders");
    }

    public boolean userHasDeliveredOrders() {
        return dynamicDataStoreComponent.getBoolean("customer_user_has_delivered_orders");
    }

    /**
     * Single-field update that leaves every other stored field unchanged.
     */
    public void setName(String name) {
        setDataStoreValue("customer_name", name);
    }

    public void setEmail(String email) {
        setDataStoreValue("customer_email", email);
    }

    public void setPhone(String phone) {
        setDataStoreValue("customer_phone", phone);
    }

    public void setGender(String gender) {
        setDataStoreValue("customer_gender", gender);
    }

    /**
     * Writes the same customer_birthday key that setUserInfo writes; this class has no getter for
     * it.
     */
    @Override
    public void setBrithday(String birthday) {
        setDataStoreValue("customer_birthday", birthday);
    }

    /**
     * Removes every key this class writes or reads, each with the remove method matching its
     * stored type (string, boolean, long or int), so later reads fall back to whatever the store
     * returns for absent keys.
     */
    public void clear() {
        dynamicDataStoreComponent.removeString("customer_avatar");
        dynamicDataStoreComponent.removeString("customer_name");
        dynamicDataStoreComponent.removeString("customer_email");
        dynamicDataStoreComponent.removeString("customer_id");
        dynamicDataStoreComponent.removeBoolean("customer_ewallet_enabled");
        dynamicDataStoreComponent.removeBoolean("customer_live_up");
        dynamicDataStoreComponent.removeString("customer_live_up_status");
        dynamicDataStoreComponent.removeString("customer_member_level");
        dynamicDataStoreComponent.removeString("customer_type");
        dynamicDataStoreComponent.removeBoolean("customer_has_address");
        dynamicDataStoreComponent.removeString("customer_tax_id");
        dynamicDataStoreComponent.removeString("customer_branch_id");
        dynamicDataStoreComponent.removeString("customer_birthday");
        dynamicDataStoreComponent.removeString("customer_gender");
        dynamicDataStoreComponent.removeString("customer_phone");
        dynamicDataStoreComponent.removeString("customer_phone_prefix");
        dynamicDataStoreComponent.removeBoolean("customer_enableNewsletter");
        dynamicDataStoreComponent.removeBoolean("customer_emailConfirmed");
        dynamicDataStoreComponent.removeBoolean("customer_isVerified");
        dynamicDataStoreComponent.removeString("customer_status");
        dynamicDataStoreComponent.removeLong("customer_first_purchase_date");
        dynamicDataStoreComponent.removeLong("customer_last_purchase_date");
        dynamicDataStoreComponent.removeInt("customer_order_count");
        dynamicDataStoreComponent.removeBoolean("customer_user_has_delivered_app_orders");
        dynamicDataStoreComponent.removeBoolean("customer_user_has_delivered_orders");
    }
}
