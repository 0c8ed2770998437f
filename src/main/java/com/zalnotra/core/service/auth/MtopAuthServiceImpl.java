/*
 * Connects the public auth calls to AuthDataSource and turns its asynchronous results into stored
 * session state. Each sign-in and sign-up entry point first marks the base service as in progress,
 * then passes one of four listener factories. On success a listener saves the tokens and cookies
 * into MtopSession, registers the session with the data source, stores the customer profile,
 * updates tracking and copies the customer into the older account service. Results are then
 * reported through the base class and AppMonitor. Writes made after a customer fetch, and
 * clearAuthCredential, lock on the same class object.
 */
package com.zalnotra.core.service.auth;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.google.android.gms.auth.api.credentials.Credential;
import com.zalnotra.core.eventbus.LazadaEventBus;
import com.zalnotra.core.network.api.Listener;
import com.zalnotra.core.network.api.ServiceError;
import com.zalnotra.core.network.entity.customer.Customer;
import com.zalnotra.core.service.account.CustomerAccountService;
import com.zalnotra.core.service.auth.bean.guest.RegisterGuestUserMainDataBean;
import com.zalnotra.core.service.auth.event.SignInOtpTokenEvent;
import com.zalnotra.core.service.customer.CustomerDataSource;
import com.zalnotra.core.service.customer.CustomerInfo;
import com.zalnotra.core.service.customer.CustomerInfoAccountService;
import com.zalnotra.core.service.tracking.CustomerTrackingInfoService;
import com.zalnotra.core.tracker.AuthTracker;

import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

public class MtopAuthServiceImpl extends BaseAuthServiceImpl implements AuthService {

    private static final String TAG = "MtopAuthServiceImpl";
    private static final String MODULE_NAME = "AuthService";
    /**
     * The two error codes that make the auto-login listener call signOut before it reports the
     * error.
     */
    private static final String ERROR_CODE_REFRESH_TOKEN_EXPIRED = "LZD_MEMBER_USER_1010";
    private static final String ERROR_CODE_REFRESH_TOKEN_ILLEGAL = "LZD_MEMBER_USER_1014";

    /**
     * Holds the current CustomerInfo; supportOldCustomerAccountService reads its fields back, so
     * it must be set before that call.
     */
    private final CustomerInfoAccountService customerAccountService;
    private final CustomerAccountService oldCustomerAccountService;
    /**
     * Persistent store for the refresh token, session id, user id and login type; saveSession
     * writes it and clearAuthCredential wipes it.
     */
    private final MtopSession session;
    private final AuthDataSource authDataSource;
    private final CustomerDataSource customerDataSource;
    private final AuthTracker authTracker;
    private final CustomerTrackingInfoService customerTrackingInfoService;

    /**
     * Only stores collaborators; the context goes to the base class.
     */
    MtopAuthServiceImpl(Context context, MtopSession session, AuthDataSource authDataSource,
            CustomerInfoAccountService customerInfoAccountService,
            CustomerAccountService oldCustomerAccountService,
            CustomerDataSource customerDataSource,
            CustomerTrackingInfoService customerTrackingInfoService,
            AuthTracker authTracker) {
        super(context);
        this.session = session;
        this.authDataSource = authDataSource;
        this.customerAccountService = customerInfoAccountService;
        this.oldCustomerAccountService = oldCustomerAccountService;
        this.customerDataSource = customerDataSource;
        this.authTracker = authTracker;
        this.customerTrackingInfoService = customerTrackingInfoService;
    }

    @Override
    public void checkEmailUsed(@NonNull String email,
            @NonNull AuthDataSource.CheckEmailUsedListener<MtopEmailCheckResult> checkEmailUsedListener) {
        authDataSource.checkEmailUsed(email, checkEmailUsedListener);
    }

    /**
     * The result comes through the login listener, which fetches the customer before saving the
     * session, or posts an OTP event when the password still has to be completed.
     */
    @Override
    public void signInByEmailOrPhoneNumber(boolean isEmail, @NonNull String emailOrPhoneNumber,
            @NonNull String password) {
        startAuthProcess();
        authDataSource.signInByEmailOrPhoneNumber(isEmail, emailOrPhoneNumber, password,
                createLoginListener());
    }

    @Override
    public void signInByGoogle(String accessToken) {
        startAuthProcess();
        authDataSource.signInByGoogle(accessToken, createLoginListener());
    }

    @Override
    public void signInByFacebook(String accessToken) {
        startAuthProcess();
        authDataSource.signInByFacebook(accessToken, createLoginListener());

    }

    /**
     * Sign-up flows use the sign-up listener, which takes the customer from the auth response
     * itself instead of fetching it.
     */
    @Override
    public void signUpByEmail(String email, String name, String password, boolean isSubscribe) {
        startAuthProcess();
        authDataSource.signUpByEmail(email, name, password, isSubscribe, createSignUpListener());
    }

    @Override
    public void signUpMyEmailAsGuestUser(RegisterGuestUserMainDataBean bean) {
        startAuthProcess();
        authDataSource.registerGuestUser(bean, createSignUpListener());
    }

    @Override
    public void becomeLazadian(String token, String email, String name) {
        startAuthProcess();
        authDataSource.becomeLazadian(token, email, name, createSignUpListener());
    }

    @Override
    public void clearAuthCredential() {
        // Same lock the login and legacy listeners hold while saving, so a clear cannot interleave
        // with a half-written session; all WebView cookies are dropped last.
        synchronized (MtopAuthServiceImpl.class) {
            authDataSource.unregisterSessionInfo();
            session.clear();
            customerAccountService.clear();
            clearAuthCookie();
        }
    }

    /**
     * Adapts the data source callback to the generic Listener; success is reported as true; the
     * session and the in-progress state are not touched.
     */
    @Override
    public void changePassword(@NonNull String currentPassword, @NonNull String newPassword,
            @NonNull final Listener<Boolean> authListener) {
        authDataSource.changePassword(currentPassword, newPassword,
                new AuthDataSource.ChangePasswordListener() {
                    @Override
                    public void onSuccess() {
                        authListener.onSuccess(true);

                    }

                    @Override
                    public void onFail(ServiceError error) {
                        authListener.onError(error);
                    }
                });
    }

    /**
     * Listener<Void> carries no value, so success is reported with null.
     */
    @Override
    public void resetPassword(String email, final Listener<Void> listener) {
        authDataSource.resetPassword(email, new AuthDataSource.ResetPasswordListener() {
            @Override
            public void onSuccess() {
                listener.onSuccess(null);
            }

            @Override
            public void onFail(ServiceError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * Does not mark the service in progress; the legacy listener fetches the customer, then saves
     * everything under the class lock.
     */
    @Override
    public void loginWithLegacyToken(String legacyToken) {
        authDataSource.loginWithLegacyToken(legacyToken, createLegacyExchangeLoginListener());
    }

    /**
     * Does not mark the service in progress and fetches no customer; on success the auto-login
     * listener saves the session straight away.
     */
    @Override
    public void autoLogin(String refreshToken) {
        authDataSource.login(refreshToken, createAutoLoginListener());
    }

    /**
     * On success it replaces the stored customer before notifying; the session is left as it is.
     */
    @Override
    public void refreshCustomerData(final Listener<Boolean> listener) {
        customerDataSource.getCustomer(new CustomerDataSource.CustomerLoadingListener() {
            @Override
            public void onSuccess(CustomerInfo customerInfo) {
                customerAccountService.setCustomer(customerInfo);
                listener.onSuccess(true);
            }

            @Override
            public void onFail(ServiceError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * No listener is passed, so this class sees no result of the OTP request or of its
     * verification.
     */
    @Override
    public void sendOtp(String phoneNumber, OtpType type) {
        authDataSource.sendOtp(phoneNumber, type);
    }

    @Override
    public void verifyOtp(String phoneNumber, String otp) {
        authDataSource.verifyOtp(phoneNumber, otp);
    }

    @Override
    public void signUpByOtpToken(String phoneNumber, String password, String passwordCheck,
            boolean isSubscribe, String token) {
        startAuthProcess();
        authDataSource.signUpByOtpToken(phoneNumber, password, passwordCheck, isSubscribe, token,
                createSignUpListener());

    }

    @Override
    public void signInByOtp(String phoneNumber, String loginOtpToken) {
        startAuthProcess();
        authDataSource.signInByOtp(phoneNumber, loginOtpToken, createLoginListener());
    }

    /**
     * Uses the login listener, so a successful password set goes through the same customer fetch
     * and session save as a sign-in; email may be null.
     */
    @Override
    public void setPasswordByOtpToken(@Nullable String email, String password, String token) {
        startAuthProcess();
        authDataSource.setPasswordByOtpToken(email, password, token, createLoginListener());
    }

    @Override
    public void signOut() {
        // The stored refresh token, which may be null, is read and sent to logOut; the log-out
        // tracking and the base sign-out run after that.
        String token = session.getRefreshToken();
        authDataSource.logOut(token);
        authTracker.trackLogOut();
        super.signOut();
    }

    @Override
    public void reregisterSession() {
        // Re-registers from stored values, which are null when nothing has been saved.
        authDataSource.registerSessionInfo(session.getSessionId(), session.getUserId());
    }

    @Override
    public void loginWithAuthedData(AuthData authData) {
        // Saves and registers only; it loads no customer and reports no success.
        saveSession(authData);
        authDataSource.registerSessionInfo(authData.sessionId, authData.userId);
    }

    private void startAuthProcess() {
        setInProgress();
    }

    /**
     * The order matters: the customer must be set before supportOldCustomerAccountService copies
     * its fields, and success is reported only after all state is written.
     */
    private AuthDataSource.AuthLoadingListener<MtopAuthResponse> createSignUpListener() {
        return new AuthDataSource.AuthLoadingListener<MtopAuthResponse>() {
            @Override
            public void onAuthSuccess(AuthAction authActionType,
                    MtopAuthResponse mtopAuthResponse) {
                saveSession(mtopAuthResponse);
                authDataSource.registerSessionInfo(mtopAuthResponse.sessionId,
                        mtopAuthResponse.userId);
                customerAccountService.setCustomer(mtopAuthResponse.customerInfo);
                customerTrackingInfoService.updateCustomerTrackingInfo();
                supportOldCustomerAccountService(authActionType);
                MtopAuthServiceImpl.this.onAuthSuccess(authActionType);
            }

            @Override
            public void onAuthError(AuthAction authActionType, ServiceError serviceError) {
                MtopAuthServiceImpl.this.onAuthError(authActionType, serviceError);
            }
        };
    }

    private AuthDataSource.AuthLoadingListener<MtopAuthResponse> createLoginListener() {
        return new AuthDataSource.AuthLoadingListener<MtopAuthResponse>() {

            @Override
            public void onAuthSuccess(final AuthAction authAction,
                    final MtopAuthResponse authResponse) {
                // Password completion needed: it posts the credential id (null without a
                // credential) and the completion token, saves nothing, and calls neither
                // onAuthSuccess nor onAuthError.
                if (authResponse.needCompletePassword) {
                    Credential credential = authAction.getCredential();
                    String userName = credential != null ? credential.getId() : null;
                    LazadaEventBus.obtain().post(new SignInOtpTokenEvent(userName, authResponse.completePasswordToken));
                    return;
                }

                // The session is registered before the customer fetch but saved to MtopSession
                // only after the fetch succeeds; a failed fetch reports the error and undoes the
                // registration.
                authDataSource.registerSessionInfo(authResponse.sessionId, authResponse.userId);
                customerDataSource.getCustomer(new CustomerDataSource.CustomerLoadingListener() {
                    @Override
                    public void onSuccess(CustomerInfo customerInfo) {
                        // Keeps the session save and the customer writes atomic with respect to
                        // clearAuthCredential; onAuthSuccess runs outside the lock.
                        synchronized (MtopAuthServiceImpl.class) {
                            saveSession(authResponse);
                            customerAccountService.setCustomer(customerInfo);
                            customerTrackingInfoService.updateCustomerTrackingInfo();
                            supportOldCustomerAccountService(authAction);
                        }
                        MtopAuthServiceImpl.this.onAuthSuccess(authAction);
                    }

                    @Override
                    public void onFail(ServiceError error) {
                        MtopAuthServiceImpl.this.onAuthError(authAction, error);
                        authDataSource.unregisterSessionInfo();
                    }
                }, false);
            }

            @Override
            public void onAuthError(AuthAction authActionType, ServiceError serviceError) {
                MtopAuthServiceImpl.this.onAuthError(authActionType, serviceError);
            }
        };
    }

    private AuthDataSource.AuthLoadingListener<MtopAuthResponse> createAutoLoginListener() {
        return new AuthDataSource.AuthLoadingListener<MtopAuthResponse>() {
            @Override
            public void onAuthSuccess(AuthAction authAction, MtopAuthResponse authResponse) {
                saveSession(authResponse);
                authDataSource.registerSessionInfo(authResponse.sessionId, authResponse.userId);
                MtopAuthServiceImpl.this.onAuthSuccess(authAction);
            }

            @Override
            public void onAuthError(AuthAction authAction, ServiceError serviceError) {
                // With either refresh-token code the stored session is signed out, and the error
                // is still reported afterwards.
                String errorCode = serviceError.getErrorCode();
                if (errorCode.equals(ERROR_CODE_REFRESH_TOKEN_EXPIRED)
                        || errorCode.equals(ERROR_CODE_REFRESH_TOKEN_ILLEGAL)) {
                    signOut();
                }
                MtopAuthServiceImpl.this.onAuthError(authAction, serviceError);
            }
        };
    }

    private AuthDataSource.AuthLoadingListener<MtopAuthResponse> createLegacyExchangeLoginListener() {
        return new AuthDataSource.AuthLoadingListener<MtopAuthResponse>() {
            @Override
            public void onAuthSuccess(final AuthAction authAction, final MtopAuthResponse authResponse) {
                authDataSource.registerSessionInfo(authResponse.sessionId, authResponse.userId);
                customerDataSource.getCustomer(new CustomerDataSource.CustomerLoadingListener() {
                    @Override
                    public void onSuccess(CustomerInfo customerInfo) {
                        // Any Throwable from saving or from the success callbacks is printed and
                        // swallowed, so no error callback follows it.
                        try {
                            synchronized (MtopAuthServiceImpl.class) {
                                saveSession(authResponse);
                                customerAccountService.setCustomer(customerInfo);
                                customerTrackingInfoService.updateCustomerTrackingInfo();
                                supportOldCustomerAccountService(authAction);
                            }
                            MtopAuthServiceImpl.this.onAuthSuccess(authAction);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(ServiceError error) {
                        MtopAuthServiceImpl.this.onAuthError(authAction, error);
                        authDataSource.unregisterSessionInfo();
                    }
                }, false);
            }

            @Override
            public void onAuthError(AuthAction authAction, ServiceError serviceError) {
                MtopAuthServiceImpl.this.onAuthError(authAction, serviceError);
            }
        };
    }

    @Override
    void onAuthError(AuthAction authActionType, ServiceError error) {
        // Base handling first, then a failure alarm with the action's API name and the error's
        // code and message.
        super.onAuthError(authActionType, error);
        AppMonitor.Alarm.commitFail(MODULE_NAME, authActionType.getApi(), error.getErrorCode(), error.getErrorMessage());
    }

    @Override
    void onAuthSuccess(AuthAction authActionType) {
        // Base handling, then a per-action tracking event, then a success alarm for the action's
        // API.
        super.onAuthSuccess(authActionType);
        trackUserAuthorizeSuccess(authActionType);
        AppMonitor.Alarm.commitSuccess(MODULE_NAME, authActionType.getApi());
    }

    private void saveSession(MtopAuthResponse authResponse) {
        // MtopSession removes the refresh token and session id keys when they are null instead of
        // storing null.
        session.setRefreshToken(authResponse.refreshToken);
        session.setSessionId(authResponse.sessionId);
        session.setUserId(authResponse.userId);
        session.setLoginType(authResponse.loginType);
        session.setSessionExpiredTime(authResponse.sessionExpiredTime);
        saveCookie(authResponse.cookies);
    }

    /**
     * A null or empty list sets nothing. Each string may parse to several cookies, and for each
     * parsed cookie that has a domain, the whole original string is set under that domain. For
     * example, "sid=1; Domain=.example.com" is stored at ".example.com". A cookie with no domain
     * or with an invalid URI is skipped.
     */
    private void saveCookie(List<String> cookies) {
        if (cookies != null && cookies.size() > 0) {
            for (String cookieKeyString : cookies) {
                List<HttpCookie> httpCookies = HttpCookie.parse(cookieKeyString);
                for (HttpCookie httpCookie : httpCookies) {
                    URI uri;
                    if (httpCookie.getDomain() == null) {
                        continue;
                    }
                    try {
                        uri = new URI(httpCookie.getDomain());
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        continue;
                    }
                    CookieManager.getInstance()
                            .setCookie(uri.toString(), cookieKeyString);
                }
            }
        }
    }

    private void clearAuthCookie() {
        // Removes every WebView cookie, not only those added by saveCookie.
        CookieManager.getInstance().removeAllCookie();
    }

    private void supportOldCustomerAccountService(AuthAction authAction) {
        // Builds a Customer for the older service from the values just stored in
        // customerAccountService.
        Customer customer = new Customer();
        customer.setEmail(customerAccountService.getEmail());
        customer.setFirstName(customerAccountService.getName());
        customer.setId(customerAccountService.getId());
        customer.setLoyaltyMember(customerAccountService.isLoyaltyMember());
        oldCustomerAccountService.saveCustomer(customer, authAction);
    }

    private void trackUserAuthorizeSuccess(AuthAction authActionType) {
        // Returns quietly when the action or the tracker is null.
        if (null == authActionType || null == authTracker) {
            return;
        }
        switch (authActionType) {
            // All three sign-up actions fire the same email sign-up event.
            case SIGN_UP_BY_EMAIL:
            case SIGN_UP_BY_EMAIL_AS_GUEST_USER:
            case SIGN_UP_BY_BECOME_LAZADIAN:
                authTracker.trackSignUpByEmail();
                break;
            case SIGN_IN_BY_EMAIL:
                authTracker.trackSignInByEmail();
                break;
            case SIGN_IN_BY_GOOGLE:
                authTracker.trackSignInByGoogle();
                break;
            case SIGN_IN_BY_FACEBOOK:
                authTracker.trackSignInByFacebook();
                break;
            // Actions not listed, such as OTP or auto-login results, fire no event and only log an
            // error.
            default:
                Log.e(TAG, "Unknown auth action: " + authActionType);
                break;
        }
    }
}
