/*
 * Supplies the signed-in user's avatar from the account provider.
 */
package com.zalnotra.msg.utils;

import android.content.Context;

import com.zalnotra.android.provider.login.LazAccountProvider;
import com.zalnotra.android.utils.LLog;

public class UserUtils {

    /**
     * Returns an empty string when no one is logged in or the account provider throws.
     */
    public static String getUserAvatar(Context mContext) {
        try {
            String avatar = "";
            if(LazAccountProvider.getInstance().isLoggedIn()) {
                avatar = LazAccountProvider.getInstance().getAvatar();
            }
            return avatar;
        } catch (Exception e) {
            LLog.e("UserUtils", "getUserAvatar error", e);
        }
        return "";
    }

    public static void setupBuyerAvator(Context context){
    }

}
