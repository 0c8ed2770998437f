/*
 * Looks up tip keys for a message tab from JSON remote config values shaped as {sessionName:
 * {region: key}}, one for the empty state and one for the login prompt. Blank arguments, absent
 * config, a missing session or region, and malformed JSON all return null.
 */
package com.zalnotra.msg.orange;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TabTipKeyConfig {

  /**
   * 对应的tab 空状态下的 提示
   */
  private static final String TAB_EMPTY_TIP_KEY = "tab_empty_tip_key";

  /**
   * 对应的tab 需要登录的 提示
   */
  private static final String TAB_NEED_LOGIN_TIP_KEY = "tab_need_login_tip_key";

  /**
   * 对应的tab 空状态下的 提示key
   * @param sessionName
   * @param region
   * @return
   */
  public static String getTabEmptyTipKey(String sessionName, String region) {
    if (TextUtils.isEmpty(sessionName) || TextUtils.isEmpty(region)) {
      return null;
    }
    String configStr = MessageOrangeConfig.getInstance().getConfig(TAB_EMPTY_TIP_KEY, null);
    if (TextUtils.isEmpty(configStr)) {
      return null;
    }
    try {
      JSONObject jsonObject = JSON.parseObject(configStr);
      // For config {"chats":{"sg":"k1"}}, ("chats","sg") gives "k1"; an unknown session makes
      // getJSONObject return null and the next call throw, which the catch turns into null.
      String key = jsonObject.getJSONObject(sessionName).getString(region);
      return key;
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * 对应的tab 需要登录的 提示key
   * @param sessionName
   * @param region
   * @return
   */
  public static String getTabNeedLoginTipKey(String sessionName, String region) {
    if (TextUtils.isEmpty(sessionName) || TextUtils.isEmpty(region)) {
      return null;
    }
    String configStr = MessageOrangeConfig.getInstance().getConfig(TAB_NEED_LOGIN_TIP_KEY, null);
    if (TextUtils.isEmpty(configStr)) {
      return null;
    }
    try {
      JSONObject jsonObject = JSON.parseObject(configStr);
      // Same lookup shape and failure handling as the empty-state key, read from the login-tip
      // config.
      String key = jsonObject.getJSONObject(sessionName).getString(region);
      return key;
    } catch (Exception e) {
    }
    return null;
  }
}
