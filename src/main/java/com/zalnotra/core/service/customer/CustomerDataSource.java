/*
 * Asynchronous contract for loading the current customer; results come back through a listener
 * with separate success and failure methods.
 */
package com.zalnotra.core.service.customer;

import com.zalnotra.core.network.api.ServiceError;

public interface CustomerDataSource {
    interface CustomerLoadingListener {
        void onSuccess(CustomerInfo customerInfo);
        void onFail(ServiceError e);
    }
    
    void getCustomer(CustomerLoadingListener listener);
    void getCustomer(CustomerLoadingListener listener, boolean isQueryEcode);
}
