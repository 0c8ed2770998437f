package com.zalnotra.core.service.auth.event;

import com.zalnotra.core.network.api.ServiceError;
import com.zalnotra.core.service.auth.OtpType;

/**
 * Posted on the event bus when sending the one-time password failed.
 */
public class SendOtpFailedEvent extends AuthFailedEvent {

    private final OtpType otpType;

    public SendOtpFailedEvent(OtpType otpType, ServiceError error) {
        super(error);
        this.otpType = otpType;
    }

    public OtpType getOtpType() {
        return otpType;
    }
}
