/*
 * Caches, once at startup via init, whether the login-page flag is missing from the default MMKV
 * store; isFirstInstall stays true until init finds that flag set.
 */
package com.oblaren.reseller.base;

import android.app.Application;

import com.tencent.mmkv.MMKV;

public class AppGlobals {

    public final static String HAS_ENTER_LOGIN_PAGE = "has_enter_login_page";

    private static boolean isFirstInstall = true;

    public static void init(Application application){
        isFirstInstall = !MMKV.defaultMMKV().getBoolean(HAS_ENTER_LOGIN_PAGE,false);
    }

    public static boolean isFirstInstall(){
        return isFirstInstall;
    }
}
