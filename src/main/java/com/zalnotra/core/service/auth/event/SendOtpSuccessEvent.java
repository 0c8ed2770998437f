package com.zalnotra.core.service.auth.event;

import com.zalnotra.core.eventbus.events.Event;
import com.zalnotra.core.service.auth.OtpType;

/**
 * Posted on the event bus when the one-time password was sent.
 */
public class SendOtpSuccessEvent extends Event {

    private final OtpType otpType;

    public SendOtpSuccessEvent(OtpType otpType) {
        this.otpType = otpType;
    }

    public OtpType getOtpType() {
        return otpType;
    }
}
