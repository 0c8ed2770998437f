/*
 * Single entry point that starts a refresh of customer tracking info.
 */
package com.zalnotra.core.service.tracking;

public interface CustomerTrackingInfoService {

    void updateCustomerTrackingInfo();

}
