/*
 * Passes the current Firebase instance token to Adjust as the push token. Only a non-empty token
 * is passed on, and any exception is logged rather than thrown.
 */
package com.zalnotra.msg.utils;

import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.google.firebase.iid.FirebaseInstanceId;

public class ConfigHelper {

  public static void setAdjustPushToken (){
    try {
      String token = FirebaseInstanceId.getInstance().getToken();
      if (!TextUtils.isEmpty(token)) {
        Log.e("Adjust.token", "token: set");
        Adjust.setPushToken(token);
      } else {
        Log.e("Adjust.token", "token: " + token);
      }
    } catch (Exception e) {
      Log.e("Adjust.token", "error setting push token.", e);
    }
  }
}
