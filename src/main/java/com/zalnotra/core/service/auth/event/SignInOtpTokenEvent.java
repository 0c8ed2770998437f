package com.zalnotra.core.service.auth.event;

import com.zalnotra.core.eventbus.events.Event;

/**
 * Posted when a sign-in needs a password to be completed: the account id (may be null) and the
 * completion token.
 */
public class SignInOtpTokenEvent extends Event {

    private final String userName;
    private final String token;

    public SignInOtpTokenEvent(String userName, String token) {
        this.userName = userName;
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }
}
