/*
 * Shared login model base that turns server login results into local session state and removes
 * that state again. A login response goes through storeSessionAndCookies, which writes the session
 * fields to the LazSessionStorage singleton, copies cookies into the WebView cookie store and
 * registers the session with Mtop. After that, storeLoginAuthData publishes the user. getUser
 * fetches the current user over Mtop. On error it calls cleanMtopSession, which logs Mtop out and
 * removes all WebView cookies.
 */
package com.oblaren.reseller.login.model;

import android.util.Log;
import android.webkit.CookieManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblaren.reseller.init.UTTask;
import com.oblaren.reseller.login.model.callback.GetUserCallback;
import com.oblaren.reseller.login.model.entity.LoginAuthResponse;
import com.oblaren.reseller.login.model.entity.UserInfo;
import com.oblaren.reseller.login.provider.LazAccountService;
import com.oblaren.reseller.middleware.AppContext;
import com.oblaren.reseller.mvp.DrzAbsRemoteListener;
import com.oblaren.reseller.mvp.DrzMtopClient;
import com.oblaren.reseller.mvp.IDrzModel;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.network.LazMtop;
import com.zalnotra.android.i18n.I18NMgt;

import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

public class BaseServiceModel implements IDrzModel {
    public LazSessionStorage sessionStorage;
    protected DrzMtopClient userMtopClient;

    public BaseServiceModel() {
        this.sessionStorage = LazSessionStorage.getStorage();
        this.userMtopClient = new DrzMtopClient();
    }

    /**
     * The session is stored first. The account service and the UT session refresh tagged "login"
     * are only updated when the response carries a user object.
     */
    public void storeLoginAuthData(LoginAuthResponse responseData) {
        storeSessionAndCookies(responseData);
        if (responseData.user != null) {
            LazAccountService.getInstance().setUserInfo(responseData.user);
            UTTask.refreshSession("login");
        }
    }

    /**
     * On success the callback runs only when the data is non-empty; null or empty data produces no
     * callback at all.
     */
    public void getUser(boolean needEcode, final GetUserCallback callback) {
        JSONObject params = new JSONObject();
        params.put("platform", "android");
        params.put("lzdAppVersion", "1.7");

        MtopRequest request = new MtopRequest();
        request.setVersion("1.0");
        request.setApiName("mtop.lazada.member.user.biz.getUser");
        request.setNeedEcode(needEcode);
        request.setData(params.toJSONString());
        this.userMtopClient.startRequest(request, false, new DrzAbsRemoteListener() {
            @Override
            public void onResultSuccess(JSONObject dataJson) {
                if (dataJson != null && !dataJson.isEmpty()) {
                    UserInfo userInfo = null;
                    // If parsing throws, the exception is dropped and the callback gets null. If
                    // setUserInfo throws after parsing succeeds, the callback gets the parsed
                    // user.
                    try {
                        userInfo = JSON.parseObject(dataJson.toJSONString(), UserInfo.class);
                        LazAccountService.getInstance().setUserInfo(userInfo);
                    } catch (Exception e) {

                    }
                    if (callback != null) {
                        callback.onSuccess(userInfo);
                    }
                }
            }

            @Override
            public void onResultError(MtopResponse mtopResponse, String errorMsg) {
                // Any failure logs Mtop out and removes every WebView cookie before the callback
                // sees the error.
                cleanMtopSession();
                if (callback != null) {
                    callback.onFailed(errorMsg, mtopResponse.getRetMsg());
                }
            }
        });
    }

    public void storeSessionAndCookies(LoginAuthResponse responseData) {
        sessionStorage.setUserId(responseData.userId);
        sessionStorage.setSessionId(responseData.sessionId);
        sessionStorage.setLoginType(responseData.loginType);
        // The login type is written twice: once under the plain key and once under a key suffixed
        // with the current environment country code.
        sessionStorage.setLoginTypeWithCountry(I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode(), responseData.loginType);
        sessionStorage.setRefreshToken(responseData.refreshToken);
        sessionStorage.setSessionExpiredTime(responseData.sessionExpiredTime);
        List<String> cookies = responseData.cookies;
        if (cookies != null && cookies.size() > 0) {
            for (String cookieStr : cookies) {
                // One raw string can parse into several cookies. Each cookie with a domain stores
                // the whole raw string again under that domain, so a string holding two cookies
                // for one domain is set twice.
                for (HttpCookie cookie : HttpCookie.parse(cookieStr)) {
                    // A cookie without a domain has no URL to set it against, so it is skipped.
                    if (cookie.getDomain() == null) {
                        continue;
                    }
                    try {
                        URI uri = new URI(cookie.getDomain());
                        CookieManager.getInstance().setCookie(uri.toString(), cookieStr);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Registering with Mtop comes last, after storage and cookies hold the same sessionId and
        // userId.
        updateMtopSession(responseData.sessionId, responseData.userId);
    }

    public void updateMtopSession(String session, String userId) {
        // The session is registered on the instance named "INNER". cleanMtopSession gets its
        // instance from LazMtop.getMtopInstance instead.
        Mtop mtopInstance = Mtop.instance("INNER", AppContext.getApplication());
        if (mtopInstance != null) {
            mtopInstance.registerSessionInfo(session, userId);
        } else {
            Log.e("LazLogin", "Mtop Instance is null");
        }
    }

    /**
     * Returns null for null or empty data and for any parse exception, so callers must check the
     * result.
     */
    public LoginAuthResponse parseLoginAuthResponse(JSONObject data) {
        if (data != null && !data.isEmpty()) {
            try {
                return JSON.parseObject(data.toJSONString(), LoginAuthResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Clears only Mtop and WebView cookies. The IDs and tokens in LazSessionStorage stay in place;
     * clearUserSession removes them.
     */
    public void cleanMtopSession() {
        Mtop mtopInstance = LazMtop.getMtopInstance();
        if (mtopInstance != null) {
            mtopInstance.logout();
        } else {
            Log.e("LazLogin", "Mtop Instance is null");
        }
        CookieManager.getInstance().removeAllCookie();
    }
}
