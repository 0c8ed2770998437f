/*
 * Adapts the app's session storage to the remote-business login adapter interface. Session
 * validity and the login context come from LazSessionStorage and the stored profile, and login
 * requests are answered by attempting an auto-login with the stored refresh token. One pending
 * onLoginListener is held at a time, and a new login request cancels the previous one. When no
 * refresh token exists, the listener is told the login failed and the pending request is cleared.
 */
package com.oblaren.reseller.login.provider;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblaren.reseller.login.model.LazSessionStorage;
import com.zalnotra.android.common.LazGlobal;
import com.taobao.android.nav.Nav;
import com.taobao.tao.remotebusiness.login.IRemoteLoginAdapter;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.onLoginListener;

public class LazRemoteLogin implements IRemoteLoginAdapter {
    private long lastTime;
    private onLoginListener onLoginListener;
    private boolean showLoginUI;
    private ILazAccountService accountService;
    private LazLoginService loginService;
    private LazSessionStorage sessionStorage;
    private Context context;

    public LazRemoteLogin(Application application){
        lastTime = 0;
        context = application;
        sessionStorage = LazSessionStorage.getStorage();
        accountService = LazAccountService.getInstance();
        loginService = LazLoginService.getInstance(context);
    }
    @Override
    public boolean isSessionValid() {
        // Only the session id is checked; no refresh token is needed for a valid session.
        if(TextUtils.isEmpty(sessionStorage.getSessionId())){
            return false;
        }
        return true;
    }

    @Override
    public void setSessionInvalid(Bundle bundle) {
        // Clears only the session id, so the refresh token stays available for a later auto-login.
        sessionStorage.setSessionId(null);
    }

    @Override
    public LoginContext getLoginContext() {
        LoginContext loginContext = new LoginContext();

        // Nickname prefers the stored email and falls back to the stored name when the email is
        // empty.
        loginContext.nickname = accountService.getEmail();

        if(TextUtils.isEmpty(loginContext.nickname)){
            loginContext.nickname = accountService.getName();
        }
        loginContext.sid = sessionStorage.getSessionId();
        loginContext.userId = sessionStorage.getUserId();
        return loginContext;
    }

    @Override
    public boolean isLogining() {
        return  LazLoginService.getInstance(LazGlobal.sApplication).isAuthInProgress();
    }

    @Override
    public void login(onLoginListener onloginlistener, boolean showUI) {
        // A listener still waiting from an earlier call is cancelled before it is replaced.
        if(this.onLoginListener != null){
            this.onLoginListener.onLoginCancel();
        }
        this.onLoginListener = onloginlistener;
        String mRefreshToken = sessionStorage.getRefreshToken();
        this.showLoginUI = false;
        // showLoginUI has just been set to false, so an empty token takes the failure branch of
        // autoLoginFailed.
        if(TextUtils.isEmpty(mRefreshToken)){
            autoLoginFailed();
        }else{
            loginService.autoLogin(mRefreshToken);
        }

    }

    // Lets the login page open at most once every 500 ms
    private boolean throttle(){
        // A lastTime of 0 means the page has never been opened, so the first call always passes.
        if(this.lastTime == 0){
            return true;
        }
        if((System.currentTimeMillis() - this.lastTime) > 500){
            return true;
        }
        return false;
    }

    private void autoLoginFailed(){
        if(this.showLoginUI && throttle()){
            this.showLoginUI = false;
            Nav.from(context).toUri("http://native.m.shop.example/login/login_mobile");
            this.lastTime = System.currentTimeMillis();
        }else {
            if(onLoginListener != null){
                onLoginListener.onLoginFail();
            }
            resetLoginRequest();
        }
    }

    /**
     * Drops the listener so a later login call has nothing left to cancel.
     */
    private void resetLoginRequest(){
        this.onLoginListener = null;
        this.showLoginUI = false;
    }

}
