/*
 * Reads, from Orange remote config, how long the settings pop-up shows, as the showtime field of a
 * JSON item.
 */
package com.zalnotra.msg.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfig;

public class LazMsgOrangeSwitch {

  private static final String MSG_ORANGE_NAMESPACE = "laz_msg_1023notification";
  private static final String ITEM_KEY_SETTING_POP_SHOW = "msgcenter_settingspop";


  public static String getPopShowTime() {
    // Kept when the config is missing, unparsable or fails to load, since the exception is
    // swallowed.
    String popShowTime = "7";
    try {
      String orangeConfig = OrangeConfig.getInstance().getConfig(MSG_ORANGE_NAMESPACE, ITEM_KEY_SETTING_POP_SHOW, "");
      JSONObject config = JSON.parseObject(orangeConfig);
      // A parsed config without showtime makes the method return null rather than the default.
      popShowTime = config.getString("showtime");

    } catch (Exception e) {
    }
    return popShowTime;
  }
}
