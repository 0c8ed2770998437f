/*
 * Builds one MtopAuthServiceImpl from the collaborators given to the constructor and forwards each
 * AuthService call to it. The constructor stores every collaborator and then tries to build the
 * delegate at once. getVoyagerAuthService builds it under double-checked locking and returns the
 * same object from then on. If a build fails, the field stays null and each later call tries to
 * build it again, so the delegate can still appear after an early failure.
 */
package com.zalnotra.core.service.auth;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.network.api.Listener;
import com.zalnotra.core.network.api.ServiceError;
import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.auth.bean.guest.RegisterGuestUserMainDataBean;
import com.zalnotra.core.service.customer.CustomerDataSource;
import com.zalnotra.core.service.customer.CustomerInfoAccountService;
import com.zalnotra.core.service.tracking.CustomerTrackingInfoService;
import com.zalnotra.core.tracker.AuthTracker;

/**
 * Forwards every AuthService call to a lazily built MtopAuthServiceImpl. If that object cannot be
 * built, a call with a listener gets an error on it, every other call does nothing, and
 * isAuthInProgress reports false.
 */
public class AuthServiceWrapperImpl implements AuthService {

    /**
     * Message of the ServiceError handed to a listener when no delegate could be built.
     */
    private static final String SERVICE_UNAVAILABLE = "Auth service unavailable";

    private final AuthTracker authTracker;
    private final AuthDataSource authDataSource;
    private final CustomerAccountService customerAccountService;
    private final CustomerInfoAccountService customerInfoAccountService;
    private final CustomerDataSource customerDataSource;
    private final CustomerTrackingInfoService customerTrackingInfoService;
    private final MtopSession session;
    private final Context context;
    /**
     * Null until a build succeeds and never set back to null after that. It is volatile so that
     * the unlocked first read in getVoyagerAuthService sees a fully built object published by
     * another thread.
     */
    private volatile AuthService voyagerAuthService;

    public AuthServiceWrapperImpl(MtopSession session,
                                  AuthDataSource authDataSource,
                                  CustomerInfoAccountService customerInfoAccountService,
                                  CustomerAccountService customerAccountService,
                                  CustomerDataSource customerDataSource,
                                  CustomerTrackingInfoService customerTrackingInfoService,
                                  AuthTracker authTracker,
                                  Context context) {

        this.session = session;
        this.authDataSource = authDataSource;
        this.customerInfoAccountService = customerInfoAccountService;
        this.customerAccountService = customerAccountService;
        this.customerDataSource = customerDataSource;
        this.customerTrackingInfoService = customerTrackingInfoService;
        this.authTracker = authTracker;
        this.context = context;
        // This must stay after every field assignment, because the delegate's constructor receives
        // these fields and would otherwise get nulls.
        getVoyagerAuthService();
    }

    private AuthService getVoyagerAuthService() {
        if (voyagerAuthService == null) {
            // The lock is the class object, so builds are serialized across all instances of this
            // wrapper, not just within one.
            synchronized (AuthServiceWrapperImpl.class) {
                // The second check covers a thread that waited on the lock while another thread
                // finished the build.
                if (voyagerAuthService == null) {
                    try {
                        // Any Throwable from the build is swallowed and the field stays null, so
                        // the next call through getVoyagerAuthService retries the build.
                        voyagerAuthService = new MtopAuthServiceImpl(context, session, authDataSource, customerInfoAccountService, customerAccountService, customerDataSource, customerTrackingInfoService, authTracker);
                    } catch (Throwable e) {
                        //ignore
                    }
                }
            }
        }
        // On a failed build this is null, and each caller checks for that before delegating.
        return voyagerAuthService;
    }

    @Override
    public void checkEmailUsed(@NonNull String email, @NonNull AuthDataSource.CheckEmailUsedListener<MtopEmailCheckResult> mtopEmailCheckResultCheckEmailUsedListener) {
        // The same null guard appears in every method. When no delegate exists the call returns,
        // and a passed listener is told of the error first.
        if (getVoyagerAuthService() == null) {
            mtopEmailCheckResultCheckEmailUsedListener.onError(new ServiceError(SERVICE_UNAVAILABLE));
            return;
        }
        // The second getVoyagerAuthService call returns the same non-null delegate, because the
        // field is never cleared once set.
        getVoyagerAuthService().checkEmailUsed(email, mtopEmailCheckResultCheckEmailUsedListener);
    }

    @Override
    public void signInByEmailOrPhoneNumber(boolean isEmail, @NonNull String emailOrPhone, @NonNull String password) {
        // The void methods without a listener give the caller no sign that the call was dropped
        // when the delegate is missing.
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().signInByEmailOrPhoneNumber(isEmail, emailOrPhone, password);
    }

    @Override
    public void signInByGoogle(String idToken) {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().signInByGoogle(idToken);
    }

    @Override
    public void signInByFacebook(String accessToken) {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().signInByFacebook(accessToken);
    }

    @Override
    public void signUpByEmail(String email, String password, String name, boolean subscribeToNewsletter) {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().signUpByEmail(email, password, name, subscribeToNewsletter);
    }

    @Override
    public void signUpMyEmailAsGuestUser(RegisterGuestUserMainDataBean registerGuestUserMainDataBean) {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().signUpMyEmailAsGuestUser(registerGuestUserMainDataBean);
    }

    @Override
    public void becomeLazadian(String token, String phone, String name) {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().becomeLazadian(token, phone, name);
    }

    @Override
    public boolean isAuthInProgress() {
        // With no delegate, no auth can be running, so false is the only answer that holds.
        if (getVoyagerAuthService() == null) return false;
        return getVoyagerAuthService().isAuthInProgress();
    }

    @Override
    public void signOut() {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().signOut();
    }

    @Override
    public void clearAuthCredential() {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().clearAuthCredential();
    }

    @Override
    public void changePassword(@NonNull String oldPassword, @NonNull String newPassword, @NonNull Listener<Boolean> success) {
        // Without a delegate, the success listener gets the error.
        if (getVoyagerAuthService() == null) {
            success.onError(new ServiceError(SERVICE_UNAVAILABLE));
            return;
        }
        getVoyagerAuthService().changePassword(oldPassword, newPassword, success);
    }

    @Override
    public void resetPassword(String email, Listener<Void> callback) {
        // The callback gets the error when the delegate is missing.
        if (getVoyagerAuthService() == null) {
            callback.onError(new ServiceError(SERVICE_UNAVAILABLE));
            return;
        }
        getVoyagerAuthService().resetPassword(email, callback);
    }

    @Override
    public void broadcastSignedIn() {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().broadcastSignedIn();
    }

    @Override
    public void reregisterSession() {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().reregisterSession();
    }

    @Override
    public void loginWithLegacyToken(String sid) {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().loginWithLegacyToken(sid);
    }

    @Override
    public void loginWithAuthedData(AuthData authData) {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().loginWithAuthedData(authData);
    }

    @Override
    public void autoLogin(String refreshToken) {
        if (getVoyagerAuthService() == null) return;
        // If this wrapper is the AuthService given to LazadaRemoteLogin, a missing delegate means
        // nothing is posted here. Its pending listener then stays set until the next login call
        // cancels it.
        getVoyagerAuthService().autoLogin(refreshToken);
    }

    @Override
    public void refreshCustomerData(Listener<Boolean> callback) {
        // The callback gets the error when the delegate is missing.
        if (getVoyagerAuthService() == null) {
            callback.onError(new ServiceError(SERVICE_UNAVAILABLE));
            return;
        }
        getVoyagerAuthService().refreshCustomerData(callback);
    }

    @Override
    public void sendOtp(String phone, OtpType otpType) {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().sendOtp(phone, otpType);
    }

    @Override
    public void verifyOtp(String phone, String otpCode) {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().verifyOtp(phone, otpCode);
    }

    @Override
    public void signUpByOtpToken(String email, String password, String token, boolean subscribeToNewsletter, String otpToken) {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().signUpByOtpToken(email, password, token, subscribeToNewsletter, otpToken);
    }

    @Override
    public void signInByOtp(String phone, String otpCode) {
        if (getVoyagerAuthService() == null) return;
        getVoyagerAuthService().signInByOtp(phone, otpCode);
    }

    @Override
    public void setPasswordByOtpToken(@Nullable String otpToken, String phone, String password) {
        if (getVoyagerAuthService() == null) return;
        // otpToken may be null by its annotation and is passed on unchanged, with no check here.
        getVoyagerAuthService().setPasswordByOtpToken(otpToken, phone, password);
    }

}
