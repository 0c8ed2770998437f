/*
 * Contract for account authentication: guest registration, sign-in by credentials, one-time code,
 * social tokens or refresh token, sign-up, password change and reset, and session registration.
 * Results return through the nested callback interfaces, which receive either a success payload or
 * a ServiceError. The auth callbacks also receive the AuthAction that started the request, so one
 * listener can serve several flows.
 */
package com.zalnotra.core.service.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.network.api.ServiceError;
import com.zalnotra.core.service.auth.bean.guest.RegisterGuestUserMainDataBean;

public interface AuthDataSource {

    interface ChangePasswordListener {
        void onSuccess();
        void onFail(ServiceError error);
    }

    /**
     * Same callbacks as ChangePasswordListener under a separate type for reset requests.
     */
    interface ResetPasswordListener extends ChangePasswordListener {
    }

    interface CheckEmailUsedListener<T> {
        void onSuccess(T result);
        void onError(ServiceError error);
    }

    /**
     * Bounded by BaseAuthResponse; methods here use MtopAuthResponse as the payload type.
     */
    interface AuthLoadingListener<T extends BaseAuthResponse> {
        void onAuthSuccess(AuthAction authAction, T mtopAuthResponse);
        void onAuthError(AuthAction authAction, ServiceError error);
    }

    void registerGuestUser(@NonNull RegisterGuestUserMainDataBean mainDataBean, @NonNull AuthLoadingListener<MtopAuthResponse> authLoadingListener);

    /**
     * isEmail tells whether account holds an email address or a phone number.
     */
    void signInByEmailOrPhoneNumber(boolean isEmail, @NonNull String account, @NonNull String password,
                                    AuthLoadingListener<MtopAuthResponse> listener);

    /**
     * sendOtp and verifyOtp take no listener, so their outcome is not reported through this
     * interface.
     */
    void sendOtp(String mobileNumber, OtpType otpType);

    void verifyOtp(String mobileNumber, String otp);

    void signInByOtp(String mobileNumber, String otp, AuthLoadingListener<MtopAuthResponse> listener);

    void signInByFacebook(String facebookToken, AuthLoadingListener<MtopAuthResponse> listener);

    void signInByGoogle(String accessToken, AuthLoadingListener<MtopAuthResponse> listener);

    void signUpByEmail(String email, String password, String realName, boolean isPromotionSubscribed,
                       AuthLoadingListener<MtopAuthResponse> listener);

    void signUpByOtpToken(String token, String password, String realName, boolean subscribePromotions,
                          String loginId, AuthLoadingListener<MtopAuthResponse> listener);

    void login(String refreshToken, AuthLoadingListener<MtopAuthResponse> listener);

    /**
     * Takes no callback; completion is not reported to the caller.
     */
    void logOut(String sessionId);

    void changePassword(String oldPassword, String newPassword, ChangePasswordListener listener);

    void checkEmailUsed(@NonNull String email, CheckEmailUsedListener<MtopEmailCheckResult> listener);

    void resetPassword(String email, ResetPasswordListener listener);

    /**
     * The token may be null, unlike in signUpByOtpToken, where it is not annotated.
     */
    void setPasswordByOtpToken(@Nullable String token, String password, String loginId,
                               AuthLoadingListener<MtopAuthResponse> listener);

    /**
     * Pairs with unregisterSessionInfo, which takes no arguments.
     */
    void registerSessionInfo(String sessionId, String userId);

    void unregisterSessionInfo();

    void becomeLazadian(String loginAccount, String password, String sellerId,
                        AuthLoadingListener<MtopAuthResponse> listener);

    void loginWithLegacyToken(String token, AuthLoadingListener<MtopAuthResponse> authLoadingListener);
}
