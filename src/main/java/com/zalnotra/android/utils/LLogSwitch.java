/*
 * Decides whether LLog output is enabled by combining a persisted preference with a remote Orange
 * config value. The one shared instance first loads the saved flag from default SharedPreferences,
 * once only, and applies it to LLog. It then reads the "switch_llog" key and, if that value
 * differs from the current one, applies and persists it. updateSwitchAsync runs the same sequence
 * on a TaskExecutor thread.
 */
package com.zalnotra.android.utils;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.threadpool.TaskExecutor;
import com.taobao.orange.OrangeConfig;

public class LLogSwitch {
    private static final String TAG = "LLogSwitch";

    private static final String KEY_SWITCH_LLOG = "key_swtich_key_swtich_llog_sp";

    private static final boolean SWITCH_LLOG_DEFAULT = true;

    /**
     * Seeded from LLog's current flag, then overwritten by the first preference load.
     */
    private boolean mEnable = LLog.isLoggable();
    private boolean mIsLoadSp = false;

    public static LLogSwitch getInstance() {
        return SINGLE_HOLDER.INSTANCE;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void updateSwitchAsync() {
        LLog.d(TAG, "llog update switch async");
        // cross thread access but funcion's value not important
        TaskExecutor.post(TAG, new Runnable() {
            @Override
            public void run() {
                updateSwitch();
            }
        });
    }

    public void updateSwitch() {
        try {
            LLog.d(TAG, "llog load config start");
            loadConfigFromSp();
            String config = OrangeConfig.getInstance().getConfig("common_switch", "switch_llog", mEnable ? "1" : "0");
            // Only the exact string "0" disables logging; null, empty or any other value enables
            // it. The default passed above keeps the current state when the key is missing.
            saveAndUpdateConfig(TextUtils.isEmpty(config) || !config.equals("0"));
        } catch (Throwable e) {
            LLog.e(TAG, "load config err:", e);
        }
    }

    private synchronized void loadConfigFromSp() {
        if (mIsLoadSp) {
            return;
        }
        try {
            mEnable = PreferenceManager.getDefaultSharedPreferences(LazGlobal.sApplication).getBoolean(KEY_SWITCH_LLOG, SWITCH_LLOG_DEFAULT);
            LLog.setEnable(mEnable);
        } catch (Exception e) {
            LLog.e(TAG, "llog load config from sp err:", e);
        }
        // Set even when the read threw, so the preference is not read again in this process.
        mIsLoadSp = true;
    }

    private synchronized void saveAndUpdateConfig(boolean enable) {
        // Skips the write when nothing changed, so repeated updates with the same value do not
        // commit.
        if (enable == mEnable) {
            return;
        }
        try {
            mEnable = enable;
            LLog.setEnable(mEnable);
            SPUtils.commit(PreferenceManager.getDefaultSharedPreferences(LazGlobal.sApplication).edit().putBoolean(KEY_SWITCH_LLOG, enable));
        } catch (Exception e) {
            LLog.e(TAG, "llog load config from sp err:", e);
        }
    }

    /**
     * The holder class defers creating the instance until getInstance first runs, and class
     * initialization creates it exactly once.
     */
    private static final class SINGLE_HOLDER {
        public static final LLogSwitch INSTANCE = new LLogSwitch();
    }
}
