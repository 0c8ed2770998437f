/*
 * Deprecated contract for storing and reading the signed-in customer's profile, login method and
 * order-tracking values, and for signing out; most values come back as strings.
 */
package com.zalnotra.core.service.account;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.network.entity.customer.Customer;
import com.zalnotra.core.network.entity.customer.CustomerLocation;
import com.zalnotra.core.service.auth.AuthAction;
import com.zalnotra.core.service.auth.tracking.TrackingResponse;

@Deprecated
public interface CustomerAccountService {

    String getCustomerFirstName();

    String getCustomerLocationString();

    /**
     * A null customer is ignored, and authAction decides whether the login method is stored
     * alongside the profile.
     */
    void saveCustomer(@Nullable Customer customer, AuthAction authAction);

    void refresh();

    @Nullable
    String getEmail();

    /**
     * Declared non-null, so callers receive a Customer object even when nothing has been stored.
     */
    @NonNull
    Customer getCustomer();

    void signOutCustomer();

    void increaseCustomerOrder();

    CustomerLocation getCustomerLocation();

    String getCustomerId();

    @Nullable
    CustomerLocation getLocation();

    @NonNull
    String getLoginMethod();

    String getCustomerGender();

    void deleteLoginSharedPreferences();

    void saveTrackingInfo(TrackingResponse trackingResponse);

    String getLastPurchaseDate();

    void saveLoginMethod(@NonNull AuthAction authAction);

    String getOrdersCount();

    String getNewCustomer();

    String getNewAppCustomer();
}
