/*
 * Deprecated implementation whose update method has an empty body and never calls the listener.
 */
package com.zalnotra.core.service.auth.tracking;

@Deprecated
public class AuthTrackingServiceImpl implements AuthTrackingService {

    @Override
    public void updateCustomerTrackingInfo(OnUpdateCustomerTrackingInfoListener listener) {

    }
}
