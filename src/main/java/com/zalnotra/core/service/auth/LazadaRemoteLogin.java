/*
 * Answers the mtop login adapter's requests by trying a silent re-login with the stored refresh
 * token through AuthService.autoLogin. It then waits on the event bus for AuthSuccessEvent or
 * AuthFailedEvent to report to the single pending onLoginListener. On failure it can open the
 * sign-in page once before reporting. The pending listener and the showLoginUI flag are the shared
 * state, and resetLoginRequest clears both.
 */
package com.zalnotra.core.service.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalnotra.core.eventbus.LazadaEventBus;
import com.zalnotra.core.service.auth.event.AuthFailedEvent;
import com.zalnotra.core.service.auth.event.AuthSuccessEvent;
import com.zalnotra.core.service.customer.CustomerInfoAccountService;
import com.zalnotra.core.service.customer.CustomerInfoAccountServiceImpl;
import com.zalnotra.nav.Dragon;
import com.taobao.tao.remotebusiness.login.IRemoteLoginAdapter;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.onLoginListener;

public class LazadaRemoteLogin implements IRemoteLoginAdapter {
    private CustomerInfoAccountService customerInfoAccountService;
    private AuthService authService;
    private MtopSession mtopSession;
    private onLoginListener onLoginListener;
    private boolean showLoginUI;
    private Context context;

    public LazadaRemoteLogin(Context context, AuthService authService) {
        // The application context is kept rather than the caller's, and it is also used to start
        // navigation.
        this.context = context.getApplicationContext();
        this.authService = authService;
        mtopSession = MtopSession.getMtopSession(this.context);
        customerInfoAccountService = CustomerInfoAccountServiceImpl.getCustomerInfoAccountService(context);
        // The onEvent methods below receive auth events only after this registration.
        LazadaEventBus.obtain().register(this);
    }

    public void setSessionInvalid(Bundle bundle) {
        // The bundle is ignored, and clearing the session id makes isSessionValid return false.
        mtopSession.setSessionId(null);
    }

    public void login(onLoginListener listener, boolean showUI) {
        // Only one request is pending at a time, so an earlier listener is told it was cancelled
        // before it is replaced.
        if (onLoginListener != null) {
            onLoginListener.onLoginCancel();
        }
        onLoginListener = listener;
        String refreshToken = mtopSession.getRefreshToken();
        // This must be set before autoLoginFailed runs, because that method reads it.
        showLoginUI = showUI;
        if (TextUtils.isEmpty(refreshToken)) {
            autoLoginFailed();
        } else {
            authService.autoLogin(refreshToken);
        }
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mtopSession.getSessionId());
    }

    public boolean isLogining() {
        return authService.isAuthInProgress();
    }

    public LoginContext getLoginContext() {
        LoginContext loginContext = new LoginContext();
        // The email is preferred, and the name is used when the email is null or empty.
        loginContext.nickname = customerInfoAccountService.getEmail();
        if (TextUtils.isEmpty(loginContext.nickname)) {
            loginContext.nickname = customerInfoAccountService.getName();
        }
        loginContext.sid = mtopSession.getSessionId();
        loginContext.userId = mtopSession.getUserId();
        return loginContext;
    }

    /**
     * Any AuthSuccessEvent completes the pending request, including one not started by login. With
     * none pending, the state is only reset.
     */
    public void onEvent(AuthSuccessEvent event) {
        if (onLoginListener != null) {
            onLoginListener.onLoginSuccess();
        }
        resetLoginRequest();
    }

    public void onEvent(AuthFailedEvent event) {
        // Both SignInFailedEvent and SignUpFailedEvent arrive here, since createAuthFailedEvent
        // returns them as AuthFailedEvent.
        autoLoginFailed();
    }

    private void autoLoginFailed() {
        // Open the sign-in page once if requested, otherwise report the failure
        if (showLoginUI) {
            showLoginUI = false;
            // The listener stays pending. A later AuthSuccessEvent from the sign-in page reports
            // success, while a later failure reports onLoginFail, because the flag is now false.
            Dragon.navigation(context, "http://native.m.shop.example/signin_signup").start();
        } else {
            if (onLoginListener != null) {
                onLoginListener.onLoginFail();
            }
            resetLoginRequest();
        }
    }

    private void resetLoginRequest() {
        onLoginListener = null;
        showLoginUI = false;
    }
}
