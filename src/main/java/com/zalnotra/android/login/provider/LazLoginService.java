package com.zalnotra.android.login.provider;

import android.content.Context;
import android.text.TextUtils;

import com.oblaren.reseller.login.model.LazSessionStorage;

/**
 * The login state as the core libraries read it, from the stored session. Logging in and out is
 * com.oblaren.reseller.login.provider.LazLoginService.
 */
public class LazLoginService {

    private static volatile LazLoginService sInstance;

    private LazLoginService() {
    }

    public static LazLoginService getInstance(Context context) {
        if (sInstance == null) {
            synchronized (LazLoginService.class) {
                if (sInstance == null) {
                    sInstance = new LazLoginService();
                }
            }
        }
        return sInstance;
    }

    /**
     * Logged in needs both a session id and a refresh token, as the app's login service says.
     */
    public boolean isLoggedIn() {
        LazSessionStorage sessionStorage = LazSessionStorage.getStorage();
        return !TextUtils.isEmpty(sessionStorage.getSessionId()) && !TextUtils.isEmpty(sessionStorage.getRefreshToken());
    }
}
