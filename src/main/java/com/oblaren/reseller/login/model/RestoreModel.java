/*
 * Manages the stored login session. renewMtopSession pushes the saved session id and user id back
 * into the Mtop layer, autoLogin exchanges a refresh token for new credentials, and logout
 * notifies the server, broadcasts a sign-out and wipes local state. autoLogin falls back to
 * logout(null) when the server rejects the refresh for any reason other than a network error.
 */
package com.oblaren.reseller.login.model;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.login.model.callback.SimpleResponseCallback;
import com.oblaren.reseller.login.model.entity.LoginAuthResponse;
import com.oblaren.reseller.mvp.DrzAbsRemoteListener;
import com.zalnotra.android.common.LazGlobal;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.util.ErrorConstant;

public class RestoreModel extends BaseServiceModel implements IResetModel {

    private Context mContext;

    public RestoreModel(Context context) {
        this.mContext = context;
    }

    /**
     * Reapplies the session id and user id already held in sessionStorage to the Mtop layer,
     * without any network call.
     */
    public void renewMtopSession() {
        String existedSessionId = sessionStorage.getSessionId();
        String existedUserId = sessionStorage.getUserId();
        updateMtopSession(existedSessionId, existedUserId);
    }

    /**
     * Clears the Mtop session first and then the persisted user session, so no request can pick up
     * credentials that local storage has already dropped.
     */
    private void updateLocalToLogout() {
        //term 1. cleanup session
        cleanMtopSession();

        //term 2. cleanup local data
        sessionStorage.clearUserSession();
    }

    @Override
    public void logout(SimpleResponseCallback callback) {
        // The refresh token is read before updateLocalToLogout runs at the end of this method.
        String refreshToken = LazSessionStorage.getStorage().getRefreshToken();
        JSONObject dataObj = new JSONObject();
        dataObj.put("refreshToken", refreshToken);
        dataObj.put("platform", "android");
        dataObj.put("lzdAppVersion", "1.7");
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.lazada.member.user.logout");
        request.setVersion("1.0");
        request.setData(dataObj.toJSONString());

        boolean needAutoLogin = true;
        userMtopClient.startRequest(request, needAutoLogin, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject dataObj) {
                if (callback != null) {
                    callback.onSuccess();
                }
                // The AUTH_SIGN_OUT broadcast goes out only when the server accepts the logout,
                // and always after the callback.
                Intent userSignOutIntent = new Intent("com.oblaren.android.auth.AUTH_SIGN_OUT");
                LocalBroadcastManager.getInstance(LazGlobal.sApplication).sendBroadcast(userSignOutIntent);
            }

            @Override
            public void onResultError(MtopResponse errResponse, String retCode) {
                if (callback != null) {
                    callback.onFailed(retCode, errResponse.getRetMsg());
                }
            }
        });
        // Runs on every call, whatever the server later answers, so local session data is cleared
        // even when the logout request fails.
        updateLocalToLogout();
    }

    @Override
    public void autoLogin(String refreshToken) {
        JSONObject dataObj = new JSONObject();
        dataObj.put("refreshToken", refreshToken);
        dataObj.put("platform", "android");
        dataObj.put("lzdAppVersion", "1.7");
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.lazada.member.user.autoLogin");
        request.setVersion("1.0");
        request.setData(dataObj.toJSONString());
        boolean needAutoLogin = true;
        userMtopClient.startRequest(request, needAutoLogin, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject data) {
                // A successful refresh is parsed and persisted in the same way as a normal login.
                LoginAuthResponse loginAuthResponse = parseLoginAuthResponse(data);
                storeLoginAuthData(loginAuthResponse);
                Log.d("AutoLogin", "autoLoginFailed onResultSuccess");
            }

            @Override
            public void onResultError(MtopResponse response, String code) {
                // Network errors leave the stored session untouched. Any other error code calls
                // logout(null), which sends a logout request and clears local state with no
                // callback to notify.
                if (!ErrorConstant.isNetworkError(code)) {
                    logout(null);
                }
                Log.d("AutoLogin", "autoLoginFailed onResultError " + code);
            }
        });
    }
}
