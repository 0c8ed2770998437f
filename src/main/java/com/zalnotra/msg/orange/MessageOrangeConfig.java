/*
 * Reads keys from the message_switch group of OrangeConfig through one lazily created instance.
 */
package com.zalnotra.msg.orange;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

public class MessageOrangeConfig {

  public static final String MESSAGE_GROUP_NAME = "message_switch";

  private static MessageOrangeConfig mInstance;

  private MessageOrangeConfig() {

  }

  public static MessageOrangeConfig getInstance() {
    if (mInstance == null) {
      synchronized (OrangeConfig.class) {
        if (mInstance == null) {
          mInstance = new MessageOrangeConfig();
        }
      }
    }

    return mInstance;
  }

  /**
   * An empty key returns the default without querying OrangeConfig.
   */
  public String getConfig(String key, String defaultValue) {
    if (TextUtils.isEmpty(key)) {
      return defaultValue;
    }
    return OrangeConfig.getInstance().getConfig(MESSAGE_GROUP_NAME, key, defaultValue);
  }
}
