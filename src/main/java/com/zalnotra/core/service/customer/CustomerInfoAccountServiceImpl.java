/*
 * Process-wide CustomerInfoAccountService that forwards every read and write to LazAccountService.
 * The single instance is created through getCustomerInfoAccountService. Creation first initializes
 * SecurityGuardManager; a failure there is recorded in SGErrorCode and logged instead of thrown,
 * and the account service is then bound. The two setters are kept as empty bodies, so customer and
 * tracking data reach the stored state only through LazAccountService.
 */
package com.zalnotra.core.service.customer;

import android.content.Context;

import androidx.annotation.Nullable;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.oblaren.reseller.login.provider.LazAccountService;
import com.zalnotra.android.utils.LLog;
import com.zalnotra.core.service.tracking.CustomerTrackingInfo;

public class CustomerInfoAccountServiceImpl implements CustomerInfoAccountService {

    /**
     * Marked volatile so the double-checked lock in the factory publishes a fully built instance
     * to other threads.
     */
    private static volatile CustomerInfoAccountService sCustomerInfoAccountServiceInstance;
    /**
     * Stays 0 unless SecurityGuardManager initialization throws; in that case it holds that
     * exception's error code.
     */
    public static int SGErrorCode = 0;
    private LazAccountService accountService;

    /**
     * Only the first caller's context is used; later contexts are ignored because the instance
     * already exists.
     */
    public static CustomerInfoAccountService getCustomerInfoAccountService(Context context) {
        if (sCustomerInfoAccountServiceInstance == null) {
            synchronized (CustomerInfoAccountServiceImpl.class) {
                if (sCustomerInfoAccountServiceInstance == null) {
                    sCustomerInfoAccountServiceInstance = new CustomerInfoAccountServiceImpl(context);
                }
            }
        }
        return sCustomerInfoAccountServiceInstance;
    }

    private CustomerInfoAccountServiceImpl(Context context) {
        try {
            // Called only for its initialization effect; the returned manager is not kept.
            SecurityGuardManager.getInstance(context);
        } catch (SecException e) {
            // The exception is swallowed after its code is recorded, so construction still
            // completes and accountService is still set.
            SGErrorCode = e.getErrorCode();
            LLog.e("cuntumerinfo", "SecurityGuardManager getinstance failed, errorCode = " + e.getErrorCode());
        }
        // Every method below delegates to this instance, and results, including nulls, come
        // straight from it.
        accountService = LazAccountService.getInstance();
    }

    @Override
    public void clear() {
        accountService.clear();
    }

    @Override
    public void updateAvatar(String avatarUrl) {
        accountService.updateAvatar(avatarUrl);
    }

    @Override
    public String getAvatar() {
        return accountService.getAvatar();
    }

    @Nullable
    @Override
    public String getName() {
        return accountService.getName();
    }

    @Nullable
    @Override
    public String getEmail() {
        return accountService.getEmail();
    }

    @Nullable
    @Override
    public String getId() {
        return accountService.getId();
    }

    @Override
    public boolean isEWalletEnabled() {
        return accountService.isEWalletEnabled();
    }

    @Override
    public boolean isLiveUp() {
        return accountService.isLiveUp();
    }

    @Override
    public String getLiveUpStatus() {
        return accountService.getLiveUpStatus();
    }

    @Override
    public String getMemberLevel() {
        return accountService.getMemberLevel();
    }

    @Override
    public boolean isLoyaltyMember() {
        return accountService.isLoyaltyMember();
    }

    @Override
    public boolean hasAddress() {
        return accountService.hasAddress();
    }

    @Override
    public String getTaxId() {
        return accountService.getTaxId();
    }

    @Override
    public String getBranchId() {
        return accountService.getBranchId();
    }

    @Override
    public long getLastPurchaseDate() {
        return accountService.getLastPurchaseDate();
    }

    @Override
    public long getFirstPurchaseDate() {
        return accountService.getFirstPurchaseDate();
    }

    @Override
    public int getOrdersCount() {
        return accountService.getOrdersCount();
    }

    @Override
    public boolean userHasDeliveredAppOrders() {
        return accountService.userHasDeliveredAppOrders();
    }

    @Override
    public boolean userHasDeliveredOrders() {
        return accountService.userHasDeliveredOrders();
    }

    @Override
    public String getType() {
        return accountService.getType();
    }

    @Override
    public boolean isGuestUser() {
        return accountService.isGuestUser();
    }

    /**
     * Accepts the argument and discards it; nothing is forwarded to accountService.
     */
    @Deprecated
    @Override
    public void setTrackingInfo(CustomerTrackingInfo customerTrackingInfo) {
    }

    @Deprecated
    @Override
    public void setCustomer(CustomerInfo customerInfo) {
    }
}
