package com.zalnotra.core.service.auth.event;

import com.zalnotra.core.network.api.ServiceError;

/**
 * Posted on the event bus when verifying the one-time password failed.
 */
public class VerifyOtpFailedEvent extends AuthFailedEvent {

    public VerifyOtpFailedEvent(ServiceError error) {
        super(error);
    }
}
