/*
 * Enabled by default; only a messenger/usePushDelegate value other than "true", ignoring case,
 * turns off the push delegate page.
 */
package com.zalnotra.msg.notification.utils;

import com.taobao.orange.OrangeConfig;

public final class OrangeUtils {

  private OrangeUtils() {}

  public static boolean usePushDelegatePage() {
    String ret = OrangeConfig.getInstance().getConfig("messenger", "usePushDelegate", "true");
    return "true".equalsIgnoreCase(ret);
  }

}
