/*
 * Identifiers and host names for the message service. There are online and pre-release host sets,
 * each with an in-app host and a channel host, repeated for two domains.
 */
package com.oblaren.reseller.middleware.msg.utils;

import com.zalnotra.android.i18n.Country;

public class MsgMiddlewareProvider {

  /**
   * pro 消息tab
   */
  public final static String MSG_SEND_ID = "YOUR_MSG_SEND_ID";

  //正式ACS客户端id
  public final static String MSG_APPLICATION_ID  = "YOUR_MSG_APPLICATION_ID";

  public final static String XIAOMI_ID = "YOUR_XIAOMI_ID";
  public  final static String XIAOMI_KEY = "YOUR_XIAOMI_KEY";

  /**
   * These four getters pair Online or Pre with InApp or Channel, and the Agoo getters below repeat
   * the same four-way split on a second domain.
   */
  public static String getOnlineInAppHost() {
      return "msgacs-m.mall.example";
  }
  public static String getOnlineChannelHost() {
      return "jmacs-m.mall.example";
  }
  public static String getPreInAppHost() {
      return "msgacs-wapa.mall.example";
  }
  public static String getPreChannelHost() {
      return "jmacs-wapa.mall.example";
  }
  public static String getOnlineAgooInAppHost() { return "msgacs.market.example"; }
  public static String getOnlineAgooChannelHost() {
    return "jmacs.market.example";
  }
  public static String getPreAgooInAppHost() {
    return "msgacs-wapa.market.example";
  }
  public static String getPreAgooChannelHost() {
    return "jmacs-wapa.market.example";
  }
  /**
   * Built from the PK constant on each call, separately from the BD fallback in
   * CountryCodeUtils.getCountryCode().
   */
  public static String getDefaultCountryCode(){
    return Country.PK.getCode().toLowerCase();
  }
}
