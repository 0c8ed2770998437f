package com.zalnotra.core.service.auth.event;

import com.zalnotra.core.eventbus.events.Event;

/**
 * Posted on the event bus when the one-time password was verified, with the token it gave.
 */
public class VerifyOtpSuccessEvent extends Event {

    private final String token;

    public VerifyOtpSuccessEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
