package com.zalnotra.core.service.user;

import com.zalnotra.core.service.customer.CustomerInfoAccountService;

/**
 * Kept for older callers; login state comes from the login service.
 */
@Deprecated
public interface UserService {

    /**
     * @return true if the user has logged in, otherwise false
     */
    @Deprecated
    boolean isLoggedIn();

    CustomerInfoAccountService getCustomerInfoAccountService();

    String getCustomerId();

    boolean isGuestUser();

}
