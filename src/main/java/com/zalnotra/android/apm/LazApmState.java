/*
 * Reads app and device state for monitoring. Launch, install and background flags come from
 * ApmManager's app preferences and read as false when a key is absent; the device model falls back
 * to Build.MODEL; device level and score come from AliHardware.
 */
package com.zalnotra.android.apm;

import android.app.Activity;
import android.os.Build;

import com.ali.alihadeviceevaluator.AliHardware;
import com.taobao.application.common.ApmManager;

public class LazApmState {

  // 是否在后台
  public static boolean isBackground() {
    return ApmManager.getAppPreferences().getBoolean("isInBackground", false);
  }

  public static boolean isFullInBackground() {
    return ApmManager.getAppPreferences().getBoolean("isFullInBackground", false);
  }

  public static int getDeviceLevel() {
    return AliHardware.getDeviceLevel();
  }

  public static int getOldDeviceLevel() {
    // The cast drops any fractional part of the score.
    return (int) AliHardware.getDeviceScore();
  }

  public static String getDeviceModel() {
    return ApmManager.getAppPreferences().getString("mobileModel", Build.MODEL);
  }

  public static boolean isFirstLaunch() {
    return ApmManager.getAppPreferences().getBoolean("isFirstLaunch", false);
  }

  public static boolean isFullNewInstall() {
    return ApmManager.getAppPreferences().getBoolean("isFullNewInstall", false);
  }

  public Activity getTopActivity() {
    return ApmManager.getTopActivity();
  }
}
