/*
 * Contract for recording sign-in, sign-up, their failures and log-out. There is one no-argument
 * call per outcome and login method.
 */
package com.zalnotra.core.tracker;

public interface AuthTracker {
  void trackSignInByEmail();
  void trackSignInByFacebook();
  void trackSignInByGoogle();
  void trackSignUpByEmail();

  void trackSignInByEmailFailed();
  void trackSignInByFacebookFailed();
  void trackSignInByGoogleFailed();
  void trackSignUpByEmailFailed();

  void trackLogOut();
}
