/*
 * Callback contract for fetching tracking info; results arrive through onUpdate with parsed data
 * or through onError with a service error.
 */
package com.zalnotra.core.service.tracking;

import com.zalnotra.core.network.api.ServiceError;

public interface CustomerTrackingInfoDataSource {

    void updateCustomerTrackingInfo(UpdateListener listener);

    interface UpdateListener {
        void onUpdate(CustomerTrackingInfo customerTrackingInfo);
        void onError(ServiceError serviceError);
    }

}
