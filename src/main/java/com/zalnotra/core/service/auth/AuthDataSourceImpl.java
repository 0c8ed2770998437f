/*
 * Implements authentication by sending one MTOP request per operation and turning each reply into
 * listener callbacks or event-bus events. Public methods build a JSON parameter object and may
 * attach a Smart Lock Credential to an AuthAction. They then hand off to makeLoginRequest,
 * makeSignUpRequest or makeRequest directly; makeRequest adds the platform parameter and starts a
 * POST or GET through the shared Mtop instance. Login replies carry the session fields at the top
 * of the result data, while sign-up replies nest them under loginResponseDTO next to an optional
 * user object. Both error callbacks become a ServiceError built from the response's message and
 * code.
 */
package com.zalnotra.core.service.auth;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.auth.api.credentials.Credential;
import com.zalnotra.android.compat.network.LazAbsRemoteListener;
import com.zalnotra.android.compat.network.LazMtop;
import com.zalnotra.core.eventbus.LazadaEventBus;
import com.zalnotra.core.network.LazMtopRequest;
import com.zalnotra.core.network.LazMtopResponseResult;
import com.zalnotra.core.network.api.ServiceError;
import com.zalnotra.core.service.auth.bean.guest.RegisterGuestUserMainDataBean;
import com.zalnotra.core.service.auth.event.SendOtpFailedEvent;
import com.zalnotra.core.service.auth.event.SendOtpStartedEvent;
import com.zalnotra.core.service.auth.event.SendOtpSuccessEvent;
import com.zalnotra.core.service.auth.event.VerifyOtpFailedEvent;
import com.zalnotra.core.service.auth.event.VerifyOtpStartedEvent;
import com.zalnotra.core.service.auth.event.VerifyOtpSuccessEvent;
import com.zalnotra.core.service.customer.CustomerDataSourceImpl;
import com.zalnotra.core.service.customer.CustomerInfo;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

/**
 * This class assumes all functionality is done by requesting MTOP APIs.
 */
public class AuthDataSourceImpl implements AuthDataSource {

    /**
     * Runs as a GET, unlike the other calls here, which use the POST overload of makeRequest. On
     * success the listener gets the server's result string together with the email passed in, not
     * one read back from the response. System and business errors both reach listener.onError.
     */
    @Override
    public void checkEmailUsed(@NonNull String email, final CheckEmailUsedListener<MtopEmailCheckResult> listener) {
        JSONObject params = new JSONObject();
        params.put("email", email);

        makeRequest(
                params,
                "mtop.lazada.member.user.biz.getUserTypeByEmail",
                "1.0",
                false,
                new IRemoteBaseListener() {
                    @Override
                    public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                        listener.onError(createServiceError(mtopResponse));
                    }

                    @Override
                    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                        LazMtopResponseResult res = (LazMtopResponseResult) baseOutDo;
                        MtopEmailCheckResult checkEmailResult = new MtopEmailCheckResult();
                        JSONObject data = res.getData();
                        // The result is passed through as a raw string; fastjson's getString
                        // returns null when the key is absent.
                        checkEmailResult.result = data.getString("result");
                        checkEmailResult.email = email;

                        listener.onSuccess(checkEmailResult);
                    }

                    @Override
                    public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                        listener.onError(createServiceError(mtopResponse));
                    }
                });
    }

    /**
     * useLoginName only chooses the parameter key: true sends the value as loginName, false sends
     * it as email. Either way the same value becomes the Smart Lock credential id alongside the
     * password.
     */
    @Override
    public void signInByEmailOrPhoneNumber(final boolean useLoginName, @NonNull String email, @NonNull String password,
                                           AuthLoadingListener<MtopAuthResponse> listener) {
        JSONObject params = new JSONObject();
        params.put(useLoginName ? "loginName" : "email", email);
        params.put("password", password);

        // Currently there is no userName, so we use email to as userName on Smart Lock
        AuthAction authAction = AuthAction.SIGN_IN_BY_EMAIL;
        Credential credential = new Credential.Builder(email)
                .setPassword(password)
                .build();
        // The credential is set before the request starts because makeLoginRequest hands this same
        // action object to onAuthSuccess or onAuthError.
        authAction.setCredential(credential);

        makeLoginRequest(
                params,
                authAction,
                "mtop.lazada.member.user.login",
                "1.0",
                listener);
    }

    /**
     * Google and Facebook sign-in differ only in the oauthType string and the action reported to
     * the listener; both use the loginByOauth API.
     */
    @Override
    public void signInByGoogle(String oAuthCode, AuthLoadingListener<MtopAuthResponse> listener) {
        makeOauthRequest(oAuthCode, "GOOGLE", AuthAction.SIGN_IN_BY_GOOGLE, listener);
    }

    @Override
    public void signInByFacebook(String oAuthCode, AuthLoadingListener<MtopAuthResponse> listener) {
        makeOauthRequest(oAuthCode, "FACEBOOK", AuthAction.SIGN_IN_BY_FACEBOOK, listener);
    }

    /**
     * Builds a credential from email, name and password, then registers with a null OTP token, so
     * makeSignUpRequest leaves out the token parameter.
     */
    @Override
    public void signUpByEmail(String name, String email, String password,
                              boolean enableNewsletter,
                              AuthLoadingListener<MtopAuthResponse> listener) {
        // Currently there is no userName, so we use email to as userName on Smart Lock
        AuthAction authAction = AuthAction.SIGN_UP_BY_EMAIL;
        Credential credential = new Credential.Builder(email)
                .setName(name)
                .setPassword(password)
                .build();
        authAction.setCredential(credential);

        makeSignUpRequest(name, email, password, enableNewsletter, null,
                authAction,
                "mtop.lazada.member.user.register",
                "1.0",
                listener);
    }

    /**
     * Sends the bean's JSON unchanged and parses the reply itself rather than through
     * createSignupListener. Here the session fields and the optional user object both sit at the
     * top level of the result data, not under loginResponseDTO.
     */
    @Override
    public void registerGuestUser(@NonNull RegisterGuestUserMainDataBean dataBean,
                                  @NonNull final AuthLoadingListener<MtopAuthResponse> listener) {
        final AuthAction authAction = AuthAction.SIGN_UP_BY_EMAIL_AS_GUEST_USER;

        makeRequest(dataBean.toJson(), "mtop.lazada.member.user.guestRegister", "1.0", new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                listener.onAuthError(authAction, createServiceError(mtopResponse));
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                LazMtopResponseResult responseResult = (LazMtopResponseResult) baseOutDo;
                JSONObject data = responseResult.getData();

                MtopAuthResponse authResponse = new MtopAuthResponse();
                parseAuthData(data, authResponse);

                parseCustomerInfo(data, authResponse);

                listener.onAuthSuccess(authAction, authResponse);
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                listener.onAuthError(authAction, createServiceError(mtopResponse));
            }
        });
    }

    /**
     * The reply goes through createSignupListener, so the session fields are read from
     * loginResponseDTO and customer info from a sibling user object.
     */
    @Override
    public void becomeLazadian(final String email, final String password, final String token,
                               final AuthLoadingListener<MtopAuthResponse> listener) {
        JSONObject params = new JSONObject();
        params.put("email", email);
        params.put("password", password);
        params.put("token", token);

        makeRequest(params,
                "mtop.lazada.member.user.biz.becomeLazadian",
                "1.0",
                createSignupListener(AuthAction.SIGN_UP_BY_BECOME_LAZADIAN, listener));
    }

    /**
     * Exchanges a refresh token for a new session under REFRESH_TOKEN; like every makeLoginRequest
     * call, it parses no customer info.
     */
    @Override
    public void login(String refreshToken, AuthLoadingListener<MtopAuthResponse> listener) {
        JSONObject params = new JSONObject();
        params.put("refreshToken", refreshToken);
        makeLoginRequest(params, AuthAction.REFRESH_TOKEN, "mtop.lazada.member.user.autoLogin", "1.0", listener);
    }

    /**
     * Passes a null listener, so the request is fire-and-forget and neither success nor failure
     * reaches the caller.
     */
    @Override
    public void logOut(String refreshToken) {
        JSONObject params = new JSONObject();
        params.put("refreshToken", refreshToken);
        makeRequest(params, "mtop.lazada.member.user.logout", "1.0", null);
    }

    /**
     * Uses the same autoLogin API and REFRESH_TOKEN action as login, differing only in sending
     * originToken instead of refreshToken.
     */
    @Override
    public void loginWithLegacyToken(String originToken, AuthLoadingListener<MtopAuthResponse> listener) {
        JSONObject params = new JSONObject();
        params.put("originToken", originToken);
        makeLoginRequest(params, AuthAction.REFRESH_TOKEN, "mtop.lazada.member.user.autoLogin", "1.0", listener);
    }

    /**
     * The response body is ignored: success is only the absence of an error, and both error paths
     * report a ServiceError the same way.
     */
    @Override
    public void changePassword(String oldPassword, String newPassword, final ChangePasswordListener listener) {
        JSONObject params = new JSONObject();
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);

        makeRequest(params, "mtop.lazada.member.user.biz.changePassword", "1.0", new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                listener.onFail(createServiceError(mtopResponse));
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                listener.onSuccess();
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                listener.onFail(createServiceError(mtopResponse));
            }
        });
    }

    /**
     * Like changePassword, only the outcome matters; no response data is read.
     */
    @Override
    public void resetPassword(String email, final ResetPasswordListener listener) {
        JSONObject params = new JSONObject();
        params.put("email", email);

        makeRequest(params, "mtop.lazada.member.user.biz.applyResetPassword", "1.0", new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                listener.onFail(createServiceError(mtopResponse));
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                listener.onSuccess();
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                listener.onFail(createServiceError(mtopResponse));
            }
        });
    }

    /**
     * Hands the session id and user id to the shared Mtop instance; if LazMtop has none, only
     * MtopErrorReporter.processError runs.
     */
    @Override
    public void registerSessionInfo(String sessionId, String userId) {
        Mtop mtopInstance = LazMtop.getMtopInstance();
        if (mtopInstance != null) {
            mtopInstance.registerSessionInfo(sessionId, userId);
        } else {
            MtopErrorReporter.processError();
        }
    }

    /**
     * Unlike logOut, this calls the Mtop instance's own logout rather than the user logout API.
     */
    @Override
    public void unregisterSessionInfo() {
        Mtop mtopInstance = LazMtop.getMtopInstance();
        if (mtopInstance != null) {
            mtopInstance.logout();
        } else {
            MtopErrorReporter.processError();
        }
    }

    /**
     * Reports only through the event bus: SendOtpStartedEvent is posted before the request, then a
     * success or failed event carrying the same OtpType. If no Mtop instance exists, makeRequest
     * returns early, so the started event is posted but no follow-up event arrives.
     */
    @Override
    public void sendOtp(String phone, OtpType type) {
        final OtpType otpType = type;
        JSONObject params = new JSONObject();
        params.put("phone", phone);
        params.put("type", type.getType());
        LazadaEventBus.obtain().post(new SendOtpStartedEvent());
        makeRequest(params, "mtop.lazada.member.user.biz.sendVerificationSms", "1.0", new LazAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                LazadaEventBus.obtain().post(new SendOtpSuccessEvent(otpType));
            }

            @Override
            public void onResultError(MtopResponse response, String retType) {
                LazadaEventBus.obtain().post(new SendOtpFailedEvent(otpType, createServiceError(response)));
            }
        });
    }

    /**
     * Always verifies with the OTP_REGISTER type, whatever type the code was sent with. On success
     * the token string from the response data is posted in VerifyOtpSuccessEvent; the same early
     * return in makeRequest can leave only the started event posted.
     */
    @Override
    public void verifyOtp(String phone, String code) {
        JSONObject params = new JSONObject();
        params.put("phone", phone);
        params.put("type", OtpType.OTP_REGISTER.getType());
        params.put("code", code);
        LazadaEventBus.obtain().post(new VerifyOtpStartedEvent());
        makeRequest(params, "mtop.lazada.member.user.biz.verifyPhoneCode", "1.0", new LazAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                String token = data.getString("token");
                LazadaEventBus.obtain().post(new VerifyOtpSuccessEvent(token));
            }

            @Override
            public void onResultError(MtopResponse response, String retType) {
                LazadaEventBus.obtain().post(new VerifyOtpFailedEvent(createServiceError(response)));
            }
        });
    }

    /**
     * Same flow as signUpByEmail, but it calls registerByToken and passes the OTP token, which
     * makeSignUpRequest adds as the token parameter.
     */
    @Override
    public void signUpByOtpToken(final String name, final String email, final String password,
                                 final boolean enableNewsletter, String otpToken,
                                 AuthLoadingListener<MtopAuthResponse> listener) {
        AuthAction authAction = AuthAction.SIGN_UP_BY_TOKEN;
        Credential credential = new Credential.Builder(email)
                .setName(name)
                .setPassword(password)
                .build();
        authAction.setCredential(credential);
        makeSignUpRequest(name, email, password,
                enableNewsletter,
                otpToken,
                authAction,
                "mtop.lazada.member.user.registerByToken",
                "1.0",
                listener);
    }

    /**
     * Logs in with a phone number and SMS code; the Smart Lock credential carries only the phone
     * as its id, with no password.
     */
    @Override
    public void signInByOtp(String phone, String code,
                            AuthLoadingListener<MtopAuthResponse> listener) {
        JSONObject params = new JSONObject();
        params.put("phone", phone);
        params.put("code", code);

        // Currently there is no userName, so we use phone as userName on Smart Lock
        AuthAction authAction = AuthAction.SIGN_IN_BY_TOKEN;
        Credential credential = new Credential.Builder(phone).build();
        authAction.setCredential(credential);

        makeLoginRequest(
                params,
                authAction,
                "mtop.lazada.member.user.loginByOTP",
                "1.0",
                listener);
    }

    /**
     * Sets a new password with an OTP token through the resetPassword API, but handles the reply
     * in sign-up shape, so the session fields come from loginResponseDTO. A credential with the
     * user name and password is attached only when userName is non-empty; otherwise this method
     * sets none on SIGN_IN_BY_TOKEN.
     */
    @Override
    public void setPasswordByOtpToken(@Nullable String userName, final String password, String otpToken,
                                      AuthLoadingListener<MtopAuthResponse> listener) {
        JSONObject params = new JSONObject();
        params.put("password", password);
        params.put("token", otpToken);

        AuthAction authAction = AuthAction.SIGN_IN_BY_TOKEN;
        if (!TextUtils.isEmpty(userName)) {
            Credential credential = new Credential.Builder(userName).setPassword(password).build();
            authAction.setCredential(credential);
        }

        makeRequest(
                params,
                "mtop.lazada.member.user.biz.resetPassword",
                "1.0",
                createSignupListener(authAction, listener));
    }

    /**
     * Sets platform here as well, and makeRequest later writes the same value again before
     * sending.
     */
    private void makeOauthRequest(String code, final String type, final AuthAction authAction,
                                  AuthLoadingListener<MtopAuthResponse> listener) {
        JSONObject params = new JSONObject();
        params.put("oauthCode", code);
        params.put("oauthType", type);
        params.put("platform", "android");

        makeLoginRequest(
                params,
                authAction,
                "mtop.lazada.member.user.loginByOauth",
                "1.0",
                listener);
    }

    /**
     * Shared handler for login-style calls. On success only the top-level session fields are
     * parsed, so customerInfo stays unset. Both error callbacks map to onAuthError with the same
     * action.
     */
    private void makeLoginRequest(
            JSONObject params,
            final AuthAction authAction,
            String apiName,
            String apiVersion,
            final AuthLoadingListener<MtopAuthResponse> listener) {
        makeRequest(params, apiName, apiVersion, new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                listener.onAuthError(authAction, createServiceError(mtopResponse));
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                LazMtopResponseResult result = (LazMtopResponseResult) baseOutDo;
                MtopAuthResponse authResponse = new MtopAuthResponse();
                parseAuthData(result.getData(), authResponse);
                listener.onAuthSuccess(authAction, authResponse);
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                listener.onAuthError(authAction, createServiceError(mtopResponse));
            }
        });
    }

    /**
     * The token parameter is added only when otpToken is non-null, so signUpByEmail's null leaves
     * it out, while an empty string would still be sent.
     */
    private void makeSignUpRequest(String name, String email, String password, boolean enableNewsletter,
                                   @Nullable String otpToken,
                                   final AuthAction authAction,
                                   String apiName,
                                   String apiVersion,
                                   final AuthLoadingListener<MtopAuthResponse> listener) {
        JSONObject params = new JSONObject();
        params.put("name", name);
        params.put("email", email);
        params.put("password", password);
        params.put("enableNewsletter", enableNewsletter);
        if (otpToken != null) {
            params.put("token", otpToken);
        }

        makeRequest(params, apiName, apiVersion, createSignupListener(authAction, listener));
    }

    /**
     * The returned listener expects the result data to hold loginResponseDTO with the session
     * fields, optionally with a user object beside it. For example, {loginResponseDTO:{...},
     * user:{...}} fills both the session fields and customerInfo, while without user only the
     * session fields are set.
     */
    private IRemoteBaseListener createSignupListener(final AuthAction authAction,
                                                     final AuthLoadingListener<MtopAuthResponse> listener) {
        return new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object context) {
                listener.onAuthError(authAction, createServiceError(mtopResponse));
            }

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                LazMtopResponseResult result = (LazMtopResponseResult) baseOutDo;
                JSONObject dataFromResult = result.getData();
                JSONObject data = dataFromResult.getJSONObject("loginResponseDTO");

                MtopAuthResponse authResponse = new MtopAuthResponse();
                parseAuthData(data, authResponse);

                parseCustomerInfo(dataFromResult, authResponse);

                listener.onAuthSuccess(authAction, authResponse);
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object context) {
                listener.onAuthError(authAction, createServiceError(mtopResponse));
            }
        };
    }

    /**
     * Defaults to POST; checkEmailUsed is the only caller here that asks for GET.
     */
    private void makeRequest(JSONObject params, String apiName, String apiVersion,
                             @Nullable IRemoteBaseListener listener) {
        makeRequest(params, apiName, apiVersion, true, listener);
    }

    /**
     * If LazMtop has no instance, the error is reported and the method returns without calling the
     * listener, so the caller gets neither success nor error. Otherwise it writes platform=android
     * into the caller's params object itself, then starts the request with the given listener,
     * which may be null.
     */
    private void makeRequest(JSONObject params, String apiName, String apiVersion, boolean isPost,
                             @Nullable IRemoteBaseListener listener) {
        if (LazMtop.getMtopInstance() == null) {
            MtopErrorReporter.processError();
            return;
        }
        LazMtopRequest request = new LazMtopRequest(apiName, apiVersion, LazMtop.getMtopInstance());
        params.put("platform", "android");
        request.setRequestParams(params);
        if (isPost) {
            request.startPostRequest(listener);
        } else {
            request.startGetRequest(listener);
        }
    }

    /**
     * Copies the session fields from data. For absent keys fastjson returns null for strings and 0
     * or false for sessionExpiredTime and needCompletePassword, so missing fields do not throw
     * here.
     */
    private void parseAuthData(JSONObject data, MtopAuthResponse authResponse) {
        authResponse.loginType = data.getString("loginType");
        authResponse.refreshToken = data.getString("refreshToken");
        authResponse.sessionId = data.getString("sessionId");
        authResponse.userId = data.getString("userId");
        authResponse.sessionExpiredTime = data.getLongValue("sessionExpiredTime");
        authResponse.needCompletePassword = data.getBooleanValue("needCompletePassword");
        authResponse.completePasswordToken = data.getString("completePasswordToken");
        authResponse.cookies = getAllRawCookie(data);
    }

    /**
     * Returns an empty list, never null, when cookies is absent, and drops null or empty entries:
     * ["a=1", "", null] yields ["a=1"].
     */
    private List<String> getAllRawCookie(JSONObject data) {
        List<String> rawCookies = new ArrayList<>();
        JSONArray cookies = data.getJSONArray("cookies");
        if (cookies != null) {
            for (int i = 0; i < cookies.size(); i++) {
                String rawCookie = cookies.getString(i);
                if (!TextUtils.isEmpty(rawCookie)) {
                    rawCookies.add(rawCookie);
                }
            }
        }

        return rawCookies;
    }

    /**
     * Sets customerInfo only when the data has a user key and leaves it unset otherwise; the field
     * mapping is delegated to CustomerDataSourceImpl.parseUserData.
     */
    private void parseCustomerInfo(JSONObject resultData, MtopAuthResponse authResponse) {
        if (resultData.containsKey("user")) {
            CustomerInfo customerInfo = new CustomerInfo();
            parseCustomerInfo(resultData.getJSONObject("user"), customerInfo);
            authResponse.customerInfo = customerInfo;
        }
    }

    private void parseCustomerInfo(JSONObject userData, CustomerInfo customerInfo) {
        CustomerDataSourceImpl.parseUserData(userData, customerInfo);
    }

    /**
     * Wraps the MTOP return message and return code in a ServiceError; used for both system and
     * business errors.
     */
    private ServiceError createServiceError(MtopResponse mtopResponse) {
        return new ServiceError(mtopResponse.getRetMsg(), mtopResponse.getRetCode());
    }
}
