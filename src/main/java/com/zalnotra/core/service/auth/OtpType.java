package com.zalnotra.core.service.auth;

/**
 * Kind of one-time password; getType is the value the sms API takes.
 */
public enum OtpType {
    OTP_REGISTER("register");

    private final String type;

    OtpType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
