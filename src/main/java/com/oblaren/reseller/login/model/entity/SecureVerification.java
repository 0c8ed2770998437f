/*
 * Serializable holder for a verification step: its type, url, action and avatar, an email, and
 * general, phone and email tokens.
 */
package com.oblaren.reseller.login.model.entity;

import java.io.Serializable;

public class SecureVerification implements Serializable {
    public String type;
    public String url;
    public String avatar;
    public String action;
    public String email;
    public String token;
    public String phoneToken;
    public String emailToken;
}
