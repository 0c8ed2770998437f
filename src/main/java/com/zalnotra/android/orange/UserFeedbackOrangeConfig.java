/*
 * Decides whether the feedback entry shows by looking up the current country in a JSON object of
 * per-country booleans from Orange, and mirrors the result into SharedPreferences. The config
 * string is read once in the constructor, so initialize and isFeedbackEnabled both reflect the
 * config as it was at construction.
 */
package com.zalnotra.android.orange;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.compat.R;
import com.zalnotra.android.i18n.I18NMgt;
import com.taobao.orange.OrangeConfig;

import org.json.JSONObject;

/**
 * 在线反馈：根据国家开关判断是否显示在线反馈入口。
 */
public class UserFeedbackOrangeConfig {
    private static final String USER_FEEDBACK_NAME_SPACE = "feedback_country_switch";
    private static final String USER_FEEDBACK_PATH = "enable";

    /**
     * 存储在线反馈开关状态的键
     */
    public static final String USER_FEEDBACK_STATE = "user_feedback_state";

    /**
     * Orange 配置：按国家的在线反馈开关，
     * 用于 Toolbar（在线反馈）
     */
    private String orangeConfig;
    private SharedPreferences sharedPreferences;

    public UserFeedbackOrangeConfig() {
        orangeConfig = OrangeConfig.getInstance().getConfig(USER_FEEDBACK_NAME_SPACE,
            USER_FEEDBACK_PATH, null);
    }

    /**
     * Orange 配置不为空时，将开关状态写入SharedPreference
     */
    public boolean initialize(Context context) {
        // A missing config writes nothing and returns false, leaving values stored earlier as they
        // were.
        if (TextUtils.isEmpty(orangeConfig)) {
            return false;
        }
        sharedPreferences = context.getSharedPreferences("toolbar_config_prefs",
            Context.MODE_PRIVATE);
        boolean state = isFeedbackEnabled();
        // clear() empties the "toolbar_config_prefs" file before storing the state under the
        // feedback item's view id as a string; the following edit then adds the same state under
        // USER_FEEDBACK_STATE.
        sharedPreferences.edit().clear()
            .putBoolean(String.valueOf(R.id.laz_ui_item_user_feedback), state).apply();
        sharedPreferences.edit().putBoolean(USER_FEEDBACK_STATE, state).apply();
        return true;
    }

    /**
     * 通用判断config 是否开启
     */
    private boolean isConfigEnabled(@Nullable String orangeConfig, boolean defaultValue) {
        try {
            // Country codes are upper-cased here, unlike ShopConfig's lower-case keys, so this
            // config's JSON keys must be upper case.
            String currentCountry = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode().toUpperCase();
            JSONObject countryConf = new JSONObject(orangeConfig);
            return countryConf.getBoolean(currentCountry);

        } catch (Throwable err) {
            // Any failure, such as a country absent from the JSON, returns the default, which
            // isFeedbackEnabled sets to true.
            return defaultValue;
        }
    }


    /**
     * 判断是否应当展示反馈入口
     */
    public boolean isFeedbackEnabled() {
        return isConfigEnabled(orangeConfig, true);
    }
}
