/*
 * Static helpers that read the current account from LazAccountProvider. getLoginId and isLogin
 * catch provider exceptions and fall back to the guest id or false. getLoginName does not catch.
 * getAgooAlias combines the lower-cased environment country code with the login id, and returns an
 * empty string when the user is not logged in or the lookup fails.
 */
package com.oblaren.reseller.middleware.tool;

import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.provider.login.LazAccountProvider;
import com.zalnotra.android.utils.LLog;

/**
 * Description:登录相关工具
 */
public class MiddlewareLoginUtils {
    public static final String GUEST_USER_ID = "guest_user_id";

    public static String getLoginId(){
        // GUEST_USER_ID is kept when the provider returns null or an empty id, or when it throws.
        String empty = GUEST_USER_ID;
        try {
            String id = LazAccountProvider.getInstance().getId();
            if (!TextUtils.isEmpty(id)) {
                empty = id;
            }
        } catch (Exception e) {
            LLog.e("MiddlewareLoginUtils", "getLoginId error", e);
        }
        return empty;
    }

    public static boolean isLogin() {
        try {
            return LazAccountProvider.getInstance().isLoggedIn();
        } catch (Exception e) {
            LLog.e("MiddlewareLoginUtils", "isLogin error", e);
        }
        return false;
    }

    public static String getLoginName() {
        // This call has no try/catch, so provider exceptions reach the caller.
        return LazAccountProvider.getInstance().getName();
    }

    //获取Agoo别名
    public static String getAgooAlias() {
        // For example, with country code "th" and id "12345" the alias is "th_12345". If the id is
        // empty while logged in, it becomes "th_guest_user_id".
        String alias = "";
        if (isLogin()) {
            try {
                String countryCode = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode().toLowerCase();
                LLog.d("MiddlewareLoginUtils", "getAgooAlias: countryCode=" + countryCode);
                if (!TextUtils.isEmpty(countryCode)) {
                    alias = countryCode + "_" + getLoginId();
                }
            }catch (Exception e){
                // A failing country lookup leaves the alias empty.
                e.printStackTrace();
            }
        }

        return alias;
    }
}
