package com.zalnotra.core.service.auth;

import com.google.android.gms.auth.api.credentials.Credential;

/**
 * The auth flows; getApi names the flow in monitoring. The credential set on a constant is shared
 * by every caller of that flow.
 */
public enum AuthAction {
    SIGN_IN_BY_EMAIL("signInByEmail"),
    SIGN_IN_BY_TOKEN("signInByToken"),
    SIGN_IN_BY_FACEBOOK("signInByFacebook"),
    SIGN_IN_BY_GOOGLE("signInByGoogle"),
    SIGN_UP_BY_EMAIL("signUpByEmail"),
    SIGN_UP_BY_EMAIL_AS_GUEST_USER("signUpByEmailAsGuestUser"),
    SIGN_UP_BY_TOKEN("signUpByToken"),
    SIGN_UP_BY_BECOME_LAZADIAN("signUpByBecomeLazadian"),
    QUICK_SIGN_UP("quickSignUp"),
    REFRESH_TOKEN("refreshToken");

    private final String api;
    private Credential credential;

    AuthAction(String api) {
        this.api = api;
    }

    public String getApi() {
        return api;
    }

    public Credential getCredential() {
        return credential;
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }
}
