/*
 * Supplies the current account's login id and login state, and builds a login identifier string
 * from them. Every method catches failures from the account provider or the locale lookup. In
 * place of an exception they return the guest id, false, or an identifier without the country
 * suffix.
 */
package com.zalnotra.msg.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.provider.login.LazAccountProvider;
import com.zalnotra.android.utils.LLog;

public class LoginUtils {

  public static final String GUEST_USER_ID = "guest_user_id";
  private static final String SEPERATOR = "_";

  /**
   * Falls back to GUEST_USER_ID when the account id is empty or any Throwable is thrown, so the
   * result is never empty.
   */
  public static String getLoginId() {
    try {
      String loginId = LazAccountProvider.getInstance().getId();
      if (TextUtils.isEmpty(loginId)) {
        loginId = GUEST_USER_ID;
      }
      return loginId;
    } catch (Throwable e) {
      LLog.e("LoginUtils", "getLoginId error", e);
    }
    return GUEST_USER_ID;
  }

  /**
   * 检查是否登录
   */
  public static boolean isLogin() {
    try {
      return LazAccountProvider.getInstance().isLoggedIn();
    } catch (Exception e) {
      LLog.e("LoginUtils", "isLogin error", e);
      return false;
    }
  }


  /**
   * Appends any namespace, then the account type and browseId joined by "_", then the lower-cased
   * country code. After any namespace prefix, type 1, id 123 and country SG give "1_123_sg".
   */
  public static String getLoginIdentifier(int nameSpace, int messageAccountType, @NonNull String browseId) {
    StringBuilder sb = new StringBuilder();
    ImConfigUtils.addNameSpace(sb, nameSpace, SEPERATOR);
    sb.append(messageAccountType).append(SEPERATOR).append(browseId);
    try {
      // If the country lookup throws, the identifier is returned without the country suffix.
      String country = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode().toLowerCase();//当前国家
      if (!TextUtils.isEmpty(country)) {
        sb.append(SEPERATOR).append(country);
      }

      LLog.e("LoginUtils", "getLoginIdentifier: " + sb.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }

    return sb.toString();
  }

  public static String getLoginIdentifier() {
    String loginId = getLoginId();
    if(TextUtils.isEmpty(loginId)){
      loginId = LoginUtils.GUEST_USER_ID;
    }
    // Uses namespace 1 and account type 1 for the current user.
    return getLoginIdentifier(1, 1, loginId);
  }
}
