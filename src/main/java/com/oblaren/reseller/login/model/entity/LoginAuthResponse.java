/*
 * Serializable holder for a login result: session id and expiry, the user, completion tokens, a
 * refresh token and the session cookies.
 */
package com.oblaren.reseller.login.model.entity;

import java.io.Serializable;
import java.util.List;

public class LoginAuthResponse implements Serializable {
    public String loginType;
    public String sessionId;
    public UserInfo user;
    public long sessionExpiredTime;
    public String userId;
    public String oauthType;
    public String redirectUrl;
    public boolean needCompletePassword;
    public String completeEmailToken;
    public String completePasswordToken;
    public String refreshToken;
    public List<String> cookies;
    /**
     * Both flags start false and stay false unless set, so an absent value reads as no email and
     * no phone.
     */
    public boolean hasEmail = false;
    public boolean hasPhone = false;
}
