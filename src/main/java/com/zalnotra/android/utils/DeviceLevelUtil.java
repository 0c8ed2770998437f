/*
 * Keeps a device performance level in private SharedPreferences and in a static in-memory cache.
 * saveLevel checks a level, persists it and updates the cache. getLevel answers from the cache
 * and, while the cache is unset, schedules a background read and returns low-end in the meantime.
 * Both methods need LazGlobal.sApplication to be set before first use.
 */
package com.zalnotra.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.threadpool.TaskExecutor;

public class DeviceLevelUtil {

  public static final int DEVICE_DISABLE = 0;
  public static final int DEVICE_LOW_END = 1;
  public static final int DEVICE_MEDIUM_END = 2;
  public static final int DEVICE_HIGH_END = 4;

  private static final String TAG = "DeviceLevelUtil";
  private static final String LAZ_DEVICE_LEVEL = "laz_device_level";

  private static SharedPreferences mSp = null;
  /**
   * -1 means not yet loaded; getLevel treats any value of 0 or below as unloaded.
   */
  private static int mCacheLevel = -1;

  private static SharedPreferences getSP() {
    if (mSp == null) {
      mSp = LazGlobal.sApplication.getSharedPreferences("laz_device_util", Context.MODE_PRIVATE);
    }
    return mSp;
  }

  public static void saveLevel(int level) {
    LLog.i(TAG, "saveLevel() called with: level = [" + level + "], mCacheLevel = [" + mCacheLevel + "]");
    // Only 1, 2 and 4 are stored; DEVICE_DISABLE (0) and other values such as 3 are ignored.
    if (isValidLevel(level)) {
      SPUtils.commit(getSP().edit().putInt(LAZ_DEVICE_LEVEL, level));
      mCacheLevel = level;
    }
  }

  public static int getLevel() {
    int level = mCacheLevel;
    if (level <= 0) {
      // cross thread access but funcion's value not important
      TaskExecutor.post(TAG, new Runnable() {
        @Override
        public void run() {
          // When nothing is stored the default is high-end, so after this read a device with no
          // saved level reports 4 instead of 1.
          mCacheLevel = getSP().getInt(LAZ_DEVICE_LEVEL, DeviceLevelUtil.DEVICE_HIGH_END);
          LLog.i(TAG, "getLevel() called from sp back:" + mCacheLevel);
        }
      });
      // The caller does not wait for the read, so the first call returns 1 and later calls see the
      // loaded value.
      level = DEVICE_LOW_END;
      // cross thread access but funcion's value not important
      LLog.w(TAG, "getLevel() called from sp async:" + mCacheLevel);
    }
    return level;
  }

  private static boolean isValidLevel(int level) {
    return level == DEVICE_LOW_END || level == DEVICE_MEDIUM_END ||
            level == DEVICE_HIGH_END;
  }
}
