/*
 * Process-wide facade over RestoreModel for session state: login status is derived from the stored
 * session id and refresh token, and login from auth data, auto-login, session renewal and sign-out
 * are delegated to the model. It also holds an in-progress flag that LazRemoteLogin reads to
 * report whether a login is underway.
 */
package com.oblaren.reseller.login.provider;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.login.model.RestoreModel;
import com.oblaren.reseller.login.model.entity.LoginAuthResponse;

public class LazLoginService {
    private static volatile LazLoginService loginService;
    private RestoreModel restoreModel;
    private boolean inAuthProgress = false;


    private LazLoginService(Context context) {
        restoreModel = new RestoreModel(context);
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore their
     * argument.
     */
    public static LazLoginService getInstance(Context context) {
        if(loginService == null){
            synchronized (LazLoginService.class){
                if(loginService == null){
                    loginService = new LazLoginService(context);
                }
            }
        }
        return loginService;
    }

    public void registerMtopSession() {
        restoreModel.renewMtopSession();
    }

    /**
     * Being logged in requires both a non-empty session id and a non-empty refresh token; a
     * refresh token alone only satisfies hasRefreshToken.
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(restoreModel.sessionStorage.getSessionId()) && !TextUtils.isEmpty(restoreModel.sessionStorage.getRefreshToken());
    }

    public boolean hasRefreshToken() {
        return !TextUtils.isEmpty(restoreModel.sessionStorage.getRefreshToken());
    }

    public boolean isAuthInProgress() {
        return inAuthProgress;
    }

    public void setInAuthProgress(boolean inProgress) {
        synchronized (LazLoginService.class) {
            inAuthProgress = inProgress;
        }
    }

    public void loginWithAuthedData(JSONObject authedData) {
        LoginAuthResponse loginAuthResponse = restoreModel.parseLoginAuthResponse(authedData);
        restoreModel.storeLoginAuthData(loginAuthResponse);
        // When the parsed auth response carries no user, the profile is fetched separately after
        // the auth data is stored.
        if (loginAuthResponse.user == null) {
            restoreModel.getUser(false, null);
        }
    }

    public void signOut() {
        restoreModel.logout(null);
    }

    public void autoLogin(String refreshToken) {
        restoreModel.autoLogin(refreshToken);
    }
}
