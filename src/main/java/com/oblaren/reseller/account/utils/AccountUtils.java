/*
 * Reports whether a user is logged in by asking the login service bound to the global application
 * object.
 */
package com.oblaren.reseller.account.utils;

import com.oblaren.reseller.login.provider.LazLoginService;
import com.zalnotra.android.common.LazGlobal;

public class AccountUtils {

    public static boolean isLoggedIn() {
        return LazLoginService.getInstance(LazGlobal.sApplication).isLoggedIn();
    }

}
