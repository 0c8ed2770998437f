/*
 * Single-method contract for updating customer tracking info, which reports back through a
 * listener.
 */
package com.zalnotra.core.service.auth.tracking;

import androidx.annotation.NonNull;

public interface AuthTrackingService {

    void updateCustomerTrackingInfo(@NonNull OnUpdateCustomerTrackingInfoListener listener);
}
