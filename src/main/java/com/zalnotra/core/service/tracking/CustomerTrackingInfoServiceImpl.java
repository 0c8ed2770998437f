/*
 * Bridges the tracking data source and the account service. The service registers itself as the
 * data source's listener, and each successful update is stored in the account service through
 * setTrackingInfo.
 */
package com.zalnotra.core.service.tracking;

import com.zalnotra.core.network.api.ServiceError;
import com.zalnotra.core.service.customer.CustomerInfoAccountService;

public class CustomerTrackingInfoServiceImpl implements CustomerTrackingInfoService,
        CustomerTrackingInfoDataSource.UpdateListener {

    private final CustomerTrackingInfoDataSource dataSource;
    private final CustomerInfoAccountService accountService;

    public CustomerTrackingInfoServiceImpl(CustomerTrackingInfoDataSource dataSource,
                                           CustomerInfoAccountService accountService) {
        this.dataSource = dataSource;
        this.accountService = accountService;
    }

    @Override
    public void updateCustomerTrackingInfo() {
        // Passing this means results come back through onUpdate or onError below.
        dataSource.updateCustomerTrackingInfo(this);
    }

    @Override
    public void onUpdate(CustomerTrackingInfo customerTrackingInfo) {
        accountService.setTrackingInfo(customerTrackingInfo);
    }

    @Override
    public void onError(ServiceError serviceError) {

    }

}
