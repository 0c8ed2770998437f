/*
 * Chooses the network environment mode. A stored int setting is read only when Config.TEST_ENTRY
 * is set, and it falls back to Config.ENV_MODE when the key is absent; otherwise the result is
 * ONLINE.
 */
package com.zalnotra.android.utils;

import android.preference.PreferenceManager;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.core.Config;

import mtopsdk.mtop.domain.EnvModeEnum;

/**
 * Environment utility class
 *
 */
public class EnvUtils {
  private static final String TAG = "EnvUtils";

  private static final String APP_ENV_CONFIG_KEY = "app_env_setting_config";
  public static final int ENV_MODE_NONE = 0;
  public static final int ENV_MODE_TEST = 1;
  public static final int ENV_MODE_PREPARE = 2;
  public static final int ENV_MODE_ONLINE = 3;

  public static EnvModeEnum getConfigedEnvMode() {
    if (Config.TEST_ENTRY) {
      int configedEnv = PreferenceManager.getDefaultSharedPreferences(LazGlobal.sApplication)
              .getInt(APP_ENV_CONFIG_KEY, Config.ENV_MODE);
      EnvModeEnum env;
      // 1 maps to TEST and 2 to PREPARE; 3, ENV_MODE_NONE (0) and any unknown number all map to
      // ONLINE.
      switch (configedEnv) {
        case ENV_MODE_TEST:
          env = EnvModeEnum.TEST;
          break;
        case ENV_MODE_PREPARE:
          env = EnvModeEnum.PREPARE;
          break;
        case ENV_MODE_ONLINE:
          env = EnvModeEnum.ONLINE;
          break;
        default:
          env = EnvModeEnum.ONLINE;
      }
      LLog.d(TAG, "getConfigedEnvMode:" + env);
      return env;
    }
    return EnvModeEnum.ONLINE;
  }

}
