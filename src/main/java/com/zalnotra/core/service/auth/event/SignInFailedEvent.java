/*
 * AuthFailedEvent subtype for sign-in failures; it only forwards the ServiceError.
 */
package com.zalnotra.core.service.auth.event;

import com.zalnotra.core.network.api.ServiceError;

public class SignInFailedEvent extends AuthFailedEvent {

    public SignInFailedEvent(ServiceError error) {
        super(error);
    }
}
