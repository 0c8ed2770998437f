/*
 * Declares a deprecated authentication service API in which most operations take no callback and
 * return nothing. Only checkEmailUsed, changePassword, resetPassword and refreshCustomerData
 * accept a listener, and isAuthInProgress is the only method that returns a value.
 */
package com.zalnotra.core.service.auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnotra.core.network.api.Listener;
import com.zalnotra.core.service.auth.bean.guest.RegisterGuestUserMainDataBean;

/**
 * The service interface for dealing with authentication related information.
 */
@Deprecated
public interface AuthService {
    void loginWithAuthedData(AuthData data);

    void signInByEmailOrPhoneNumber(boolean isEmail, @NonNull String email, @NonNull String password);

    void signInByGoogle(String oAuthCode);

    void signInByFacebook(String oAuthCode);

    void signUpByEmail(String name, String email, String password,
                       boolean enableNewsletter);

    void signUpMyEmailAsGuestUser(RegisterGuestUserMainDataBean dataBean);

    void autoLogin(String refreshToken);

    /**
     * Takes name, email and password, while the data-source method of the same name takes email,
     * password and a token.
     */
    void becomeLazadian(String name, String email, String password);

    void signOut();

    void reregisterSession();

    void checkEmailUsed(@NonNull String email, AuthDataSource.CheckEmailUsedListener<MtopEmailCheckResult> listener);

    void loginWithLegacyToken(final String originToken);

    void changePassword(@NonNull String oldPassword, @NonNull String newPassword, @NonNull final Listener<Boolean> listener);

    void resetPassword(String email, final Listener<Void> listener);

    void clearAuthCredential();

    void broadcastSignedIn();

    void refreshCustomerData(Listener<Boolean> listener);

    void sendOtp(String phone, OtpType type);

    void verifyOtp(String mobileNumber, String currentOtpValue);

    void signUpByOtpToken(String name, String email, String password, boolean enableNewsletter, String otpToken);

    void signInByOtp(String phone, String otpValue);

    void setPasswordByOtpToken(@Nullable String userName, String password, String otpToken);

    /**
     * Lets callers check whether an authentication operation is underway before starting another
     * one.
     */
    boolean isAuthInProgress();
}
