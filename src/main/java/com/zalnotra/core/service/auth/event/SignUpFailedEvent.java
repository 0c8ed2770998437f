/*
 * AuthFailedEvent subtype for sign-up failures; it only forwards the ServiceError.
 */
package com.zalnotra.core.service.auth.event;

import com.zalnotra.core.network.api.ServiceError;

public class SignUpFailedEvent extends AuthFailedEvent {

    public SignUpFailedEvent(ServiceError error) {
        super(error);
    }
}
