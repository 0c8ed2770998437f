/*
 * Abstract base event for failed authentication; it holds the ServiceError that subclasses pass up
 * through the constructor.
 */
package com.zalnotra.core.service.auth.event;

import com.zalnotra.core.eventbus.events.Event;
import com.zalnotra.core.network.api.ServiceError;

public abstract class AuthFailedEvent extends Event {

    private final ServiceError error;

    public AuthFailedEvent(ServiceError error) {
        this.error = error;
    }

    public ServiceError getError() {
        return error;
    }
}
