/*
 * Answers user questions by delegating: login state goes to the login service for the global
 * application, guest status to the injected account service, and the customer id to the device
 * data utility.
 */
package com.zalnotra.core.service.user;

import com.zalnotra.android.common.LazGlobal;
import com.oblaren.reseller.login.provider.LazLoginService;
import com.zalnotra.core.service.auth.MtopSession;
import com.zalnotra.core.service.customer.CustomerInfoAccountService;
import com.zalnotra.core.utils.DeviceData;

@Deprecated
public class UserServiceImpl implements UserService {

    private final CustomerInfoAccountService customerAccountService;
    private final MtopSession mtopSession;

    public UserServiceImpl(CustomerInfoAccountService customerAccountService,
                           MtopSession mtopSession) {
        this.customerAccountService = customerAccountService;
        this.mtopSession = mtopSession;
    }

    @Override
    public boolean isLoggedIn() {
        // The login service is looked up on each call, so the result follows its current state.
        return LazLoginService.getInstance(LazGlobal.sApplication).isLoggedIn();
    }

    @Override
    public CustomerInfoAccountService getCustomerInfoAccountService() {
        return customerAccountService;
    }

    @Override
    public String getCustomerId() {
        // The value returned is the device identifier from DeviceData, not an account-specific id.
        return DeviceData.getDeviceId();
    }

    @Override
    public boolean isGuestUser() {
        return customerAccountService.isGuestUser();
    }

}
