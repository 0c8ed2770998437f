/*
 * Records successful authentication events by forwarding them to the injected AdjustTracker and
 * UserTrack. Email sign-in reports to Adjust and also updates the UserTrack account from the
 * account service. Facebook and Google sign-ins only update UserTrack. Email sign-up first saves
 * the customer's email in shared preferences, then updates UserTrack and reports to Adjust.
 * Log-out goes to Adjust alone, and the failure callbacks record nothing.
 */
package com.zalnotra.core.tracker;

import android.content.Context;

import com.zalnotra.core.di.CoreInjector;
import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.shop.ShopService;
import com.zalnotra.core.utils.LazLog;
import com.zalnotra.core.utils.SharedPrefHelper;

import javax.inject.Inject;

public class AuthTrackerImpl implements AuthTracker {

  private static final String TAG = AuthTrackerImpl.class.getSimpleName();
  private static final String SIGNUP_KEY_FOR_CHECKOUT = "signup_for_checkout";
  private static final String LOGIN_METHOD_EMAIL_AUTH = "Email Auth";
  private final Context context;

  @Inject AdjustTracker adjustTracker;

  @Inject CustomerAccountService accountService;

  @Inject ShopService shopService;

  @Inject UserTrack userTrack;

  public AuthTrackerImpl(Context context) {
    this.context = context;
    // Injection runs inside the constructor, so the @Inject fields are filled before any track
    // method can be called. Without it they would stay null.
    CoreInjector.from(context).inject(this);
  }

  @Override
  public void trackSignInByEmail() {
    trackLogin();
  }

  @Override
  public void trackSignInByFacebook() {
    trackFacebookLogin();
  }

  @Override
  public void trackSignInByGoogle() {
    trackGoogleLogin();
  }

  @Override
  public void trackSignUpByEmail() {
    trackSignUp();
  }

  @Override
  public void trackLogOut() {
    adjustTracker.trackLogout();
  }

  @Override
  public void trackSignInByEmailFailed() {
  }

  @Override
  public void trackSignInByFacebookFailed() {
  }

  @Override
  public void trackSignInByGoogleFailed() {
  }

  @Override
  public void trackSignUpByEmailFailed() {
  }

  private void trackLogin() {
    adjustTracker.trackLogin();
    // Email and customer id are read from the account service when the event fires, so they
    // reflect whatever account it holds at that moment.
    userTrack.updateUserAccount(accountService.getEmail(), accountService.getCustomerId());
  }

  private void trackFacebookLogin() {
    userTrack.updateUserAccount(accountService.getEmail(), accountService.getCustomerId());
  }

  private void trackGoogleLogin() {
    userTrack.updateUserAccount(accountService.getEmail(), accountService.getCustomerId());
  }

  private void trackSignUp() {
    // The stored email comes from getCustomer() rather than getEmail(). It is saved before the
    // UserTrack update and the Adjust sign-up event are sent.
    storeSignUpProcess(accountService.getCustomer().getEmail());
    userTrack.updateUserAccount(accountService.getEmail(), accountService.getCustomerId());
    adjustTracker.trackSignUp();
  }

  /**
   * Writes the email under SIGNUP_KEY_FOR_CHECKOUT through the static preference helper, so no
   * instance state is involved.
   */
  private static void storeSignUpProcess(String email) {
    LazLog.d(TAG, "storing signup tags");
    SharedPrefHelper.putString(SIGNUP_KEY_FOR_CHECKOUT, email);
  }

  private interface EventTrigger {
    String REGISTER = "create";
    String REGISTER_FAILED = "createFailed";
    String LOGIN = "login";
    String LOGIN_FAILED = "loginFailed";
  }

  private interface AuthTrackerGtmParams {
    String ACCOUNT_CREATION = "accountCreation";
    String CUSTOMER_ID = "customerID";
    String REGISTRATION_LOCATION = "registrationLocation";
    String LOGIN_LOCATION = "loginLocation";
    String SCREEN_NAME = "screenName";
    String LOGIN_METHOD = "loginMethod";
  }
}
