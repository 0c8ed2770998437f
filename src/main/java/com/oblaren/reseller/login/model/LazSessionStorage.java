/*
 * Process-wide store for login session values and last-login details. Values are kept in the
 * LazSecurityComponent under fixed key names. Per-country values append the country code to the
 * key, so each site keeps its own account, avatar, OAuth type and login type. The session expiry
 * time is kept apart from the rest, in the default shared preferences. Callers reach the store
 * only through getStorage.
 */
package com.oblaren.reseller.login.model;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.provider.login.LazSecurityComponent;
import com.zalnotra.android.utils.SPUtils;

public class LazSessionStorage {
    /**
     * Created lazily by getStorage; the private constructor keeps new instances from being made
     * anywhere else.
     */
    private static LazSessionStorage localStorage = null;
    private final LazSecurityComponent dynamicDataStoreComponent = LazSecurityComponent.getInstance();
    public static final String SESSION_ID = "sessionId";
    public static final String REFRESH_TOKEN = "refreshToken";
    public static final String LAST_LOGIN_ACCOUNT = "lastLoginAccount";
    public static final String LAST_LOGIN_AVATOR = "lastLoginAvator";
    public static final String LAST_LOGIN_TYPE = "lastLoginType";
    public static final String LAST_OAUTH_TYPE = "lastOauthType";
    public static final String LAST_LOGIN_SITE = "lastLoginSite";
    public static final String LOGIN_TYPE = "loginType";
    public static final String USER_ID = "userId";

    /**
     * Unlike the other keys, this one names a shared-preferences entry, not a security-component
     * entry.
     */
    public static final String SESSION_EXPIRED_TIME = "v_session_expired_time";

    /**
     * Checks for null before and after taking the class lock, so only the first callers pay for
     * synchronization.
     */
    public static LazSessionStorage getStorage() {
        if (localStorage == null) {
            synchronized (LazSessionStorage.class) {
                if (localStorage == null) {
                    localStorage = new LazSessionStorage();
                }
            }
        }
        return localStorage;
    }

    private LazSessionStorage() {

    }

    /**
     * A null sessionId deletes the stored entry instead of writing null.
     */
    public void setSessionId(String sessionId) {
        if (sessionId != null) {
            dynamicDataStoreComponent.putString(SESSION_ID, sessionId);
        } else {
            dynamicDataStoreComponent.removeString(SESSION_ID);
        }
    }

    /**
     * The value is written as given, with no null branch, unlike setSessionId and setRefreshToken.
     */
    public void setUserId(String userId) {
        dynamicDataStoreComponent.putString(USER_ID, userId);
    }

    public void setRefreshToken(String accessToken) {
        if (accessToken != null) {
            dynamicDataStoreComponent.putString(REFRESH_TOKEN, accessToken);
        } else {
            dynamicDataStoreComponent.removeString(REFRESH_TOKEN);
        }
    }

    public void setLoginType(String loginType) {
        dynamicDataStoreComponent.putString(LOGIN_TYPE, loginType);
    }

    /**
     * Committed to the default shared preferences through SPUtils, so clearUserSession does not
     * remove it.
     */
    public void setSessionExpiredTime(long time) {
        SPUtils.commit(PreferenceManager.getDefaultSharedPreferences(LazGlobal.sApplication).edit().putLong(SESSION_EXPIRED_TIME, time));
    }

    public void setLastLoginSite(String countryCode) {
        dynamicDataStoreComponent.putString(LAST_LOGIN_SITE, countryCode);
    }

    public void setLastLoginAccount(String loginAccount) {
        dynamicDataStoreComponent.putString(LAST_LOGIN_ACCOUNT, loginAccount);
    }

    /**
     * The country code is appended directly to the key, so the code "SG" gives the key
     * "lastLoginAccountSG".
     */
    public void setLastLoginAccountWithCountry(String countryCode, String loginAccount) {
        dynamicDataStoreComponent.putString(LAST_LOGIN_ACCOUNT + countryCode, loginAccount);
    }

    /**
     * An empty or null avatar removes the per-country entry, so the getter then returns whatever
     * the security component gives for a missing key.
     */
    public void setLastLoginAccountAvatar(String countryCode, String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            dynamicDataStoreComponent.removeString(LAST_LOGIN_AVATOR + countryCode);
        } else {
            dynamicDataStoreComponent.putString(LAST_LOGIN_AVATOR + countryCode, avatar);
        }
    }

    public String getLastLoginAccountAvatar(String countryCode) {
        return dynamicDataStoreComponent.getString(LAST_LOGIN_AVATOR + countryCode);
    }

    /**
     * Same rule as the avatar: an empty type removes the entry for that country.
     */
    public void setLastOAuthType(String countryCode, String oauthType) {
        if (TextUtils.isEmpty(oauthType)) {
            dynamicDataStoreComponent.removeString(LAST_OAUTH_TYPE + countryCode);
        } else {
            dynamicDataStoreComponent.putString(LAST_OAUTH_TYPE + countryCode, oauthType);
        }
    }

    public String getLastOAuthType(String countryCode) {
        return dynamicDataStoreComponent.getString(LAST_OAUTH_TYPE + countryCode);
    }

    public void setLastLoginTypeWithCountry(String countryCode, String loginType) {
        dynamicDataStoreComponent.putString(LAST_LOGIN_TYPE + countryCode, loginType);
    }

    public String getLastLoginTypeWithCountry(String countryCode) {
        return dynamicDataStoreComponent.getString(LAST_LOGIN_TYPE + countryCode);
    }

    public String getLastLoginAccountWithCountry(String countryCode) {
        return dynamicDataStoreComponent.getString(LAST_LOGIN_ACCOUNT + countryCode);
    }

    /**
     * Per-country counterpart of setLoginType. BaseServiceModel writes both on each login.
     */
    public void setLoginTypeWithCountry(String countryCode, String loginType) {
        dynamicDataStoreComponent.putString(LOGIN_TYPE + countryCode, loginType);
    }

    public String getLoginTypeWithCountry(String countryCode) {
        return dynamicDataStoreComponent.getString(LOGIN_TYPE + countryCode);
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

    public String getLastLoginSite() {
        return dynamicDataStoreComponent.getString(LAST_LOGIN_SITE);
    }

    public String getLastLoginAccount() {
        return dynamicDataStoreComponent.getString(LAST_LOGIN_ACCOUNT);
    }

    /**
     * Removes only the user ID, session ID and refresh token. Login types, last-login details,
     * per-country entries and the expiry time all remain.
     */
    public void clearUserSession() {
        dynamicDataStoreComponent.removeString(USER_ID);
        dynamicDataStoreComponent.removeString(SESSION_ID);
        dynamicDataStoreComponent.removeString(REFRESH_TOKEN);
    }
}
