/*
 * Persists the auth session. The session id, user id, refresh token and login type go into
 * LazSecurityComponent's string store, while the session expiry time goes into the app's default
 * SharedPreferences. One lazily created instance is shared. The setters are package-private, so
 * only this package writes, while the getters and clear are public.
 */
package com.zalnotra.core.service.auth;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.provider.login.LazSecurityComponent;
import com.zalnotra.android.utils.SPUtils;

@Deprecated
public class MtopSession {

    /**
     * The only public key, and the only value kept in the default preferences; clear does not
     * remove it.
     */
    public static final String SESSION_EXPIRED_TIME = "v_session_expired_time";

    private static final String SESSION_ID = "sessionId";
    private static final String USER_ID = "userId";
    private static final String REFRESH_TOKEN = "refreshToken";
    private static final String LOGIN_TYPE = "loginType";

    private static MtopSession sMtopSession;
    private final LazSecurityComponent dynamicDataStoreComponent = LazSecurityComponent.getInstance();

    /**
     * Double-checked creation under the class lock; the context is passed only on the first call
     * and the constructor ignores it.
     */
    public static MtopSession getMtopSession(Context context) {
        if (sMtopSession == null) {
            synchronized (MtopSession.class) {
                if (sMtopSession == null) {
                    sMtopSession = new MtopSession(context);
                }
            }
        }
        return sMtopSession;
    }

    private MtopSession(Context context) {

    }

    void setSessionId(String sessionId) {
        // Null removes the key rather than storing it; setRefreshToken does the same, while
        // setUserId and setLoginType pass values straight through.
        if (sessionId != null) {
            dynamicDataStoreComponent.putString(SESSION_ID, sessionId);
        } else {
            dynamicDataStoreComponent.removeString(SESSION_ID);
        }
    }

    void setUserId(String userId) {
        dynamicDataStoreComponent.putString(USER_ID, userId);
    }

    void setRefreshToken(String refreshToken) {
        if (refreshToken != null) {
            dynamicDataStoreComponent.putString(REFRESH_TOKEN, refreshToken);
        } else {
            dynamicDataStoreComponent.removeString(REFRESH_TOKEN);
        }
    }

    void setLoginType(String loginType) {
        dynamicDataStoreComponent.putString(LOGIN_TYPE, loginType);
    }

    void setSessionExpiredTime(long time) {
        // Written through LazGlobal.sApplication rather than a passed context.
        SPUtils.commit(PreferenceManager.getDefaultSharedPreferences(LazGlobal.sApplication).edit().putLong(SESSION_EXPIRED_TIME, time));
    }

    @Nullable
    public String getUserId() {
        return dynamicDataStoreComponent.getString(USER_ID);
    }

    @Nullable
    public String getRefreshToken() {
        return dynamicDataStoreComponent.getString(REFRESH_TOKEN);
    }

    @Nullable
    public String getSessionId() {
        return dynamicDataStoreComponent.getString(SESSION_ID);
    }

    @Nullable
    public String getLoginType() {
        return dynamicDataStoreComponent.getString(LOGIN_TYPE);
    }

    /**
     * Removes the four secure-store keys; the expiry time in the default preferences stays.
     */
    public void clear() {
        dynamicDataStoreComponent.removeString(USER_ID);
        dynamicDataStoreComponent.removeString(SESSION_ID);
        dynamicDataStoreComponent.removeString(REFRESH_TOKEN);
        dynamicDataStoreComponent.removeString(LOGIN_TYPE);
    }
}
