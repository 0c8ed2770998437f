/*
 * Gives static access to the current account's id, login state and name, and builds an alias in
 * the form country_userId for logged-in users. getLoginId, isLogin and getAgooAlias catch
 * exceptions and fall back to a guest id, false or an empty string.
 */
package com.zalnotra.android;

import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.provider.login.LazAccountProvider;
import com.zalnotra.android.utils.LLog;

public class MiddlewareLoginUtils {
    public static final String GUEST_USER_ID = "guest_user_id";

    public static String getLoginId(){
        try {

            String id = LazAccountProvider.getInstance().getId();
            if (TextUtils.isEmpty(id)) {
                        // A null or empty id maps to the guest placeholder, so this method never
                        // returns an empty id.
                        return GUEST_USER_ID;
            }
            return id;
        }catch (Exception e){
            LLog.e("MiddlewareLoginUtils", "getLoginId error", e);
            return GUEST_USER_ID;
        }
    }

    public static boolean isLogin(){
        try {
            return LazAccountProvider.getInstance().isLoggedIn();
        }catch (Exception e){
            LLog.e("MiddlewareLoginUtils", "isLogin error", e);
            return  false;
        }
    }

    public static String getLoginName(){
        return LazAccountProvider.getInstance().getName();
    }

    public static String getAgooAlias() {
        if (isLogin()) {
            try {
                String countryCode = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode().toLowerCase();
                LLog.d("MiddlewareLoginUtils", "getAgooAlias: countryCode="+countryCode);
                if(!TextUtils.isEmpty(countryCode)){
                   // Example: country code "TH" becomes "th", and user id 123 gives "th_123".
                   return countryCode+"_"+getLoginId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when logged out, when the country code is empty, or when the lookup throws.
        return "";
    }
}
