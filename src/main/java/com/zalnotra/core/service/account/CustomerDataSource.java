/*
 * Customer data source whose one injected dependency is a Gson instance, filled by field injection
 * when the object is constructed.
 */
package com.zalnotra.core.service.account;

import com.google.gson.Gson;
import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.network.api.Listener;
import com.zalnotra.core.network.entity.customer.Customer;
import com.zalnotra.core.network.networking.DataSource;
import com.zalnotra.core.utils.ContextProvider;

import javax.inject.Inject;

public class CustomerDataSource implements DataSource {

    private static final int CACHE_TIME_IN_MINUTES = 5;

    @Inject
    Gson gson;

    public CustomerDataSource() {
        // Injection runs inside the constructor through the core injector for
        // ContextProvider.INSTANCE, so gson is set before any other method can run.
        CoreInjector.from(ContextProvider.INSTANCE).inject(this);
    }

    public void getCustomer(final Listener<Customer> listener, boolean isForcedToRefresh) {
    }
}
