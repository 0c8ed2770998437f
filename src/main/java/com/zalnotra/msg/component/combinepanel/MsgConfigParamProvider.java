/*
 * Supplies the message kit's configuration parameters as a map of string keys. The values are
 * fixed flags, the current country code and the emoji JSON built by ExpressionUtil. The map is
 * rebuilt on every call, so the country code and emoji JSON are read fresh each time. The buyer
 * country flag is always 0, and no progress dialog is provided.
 */
package com.zalnotra.msg.component.combinepanel;

import android.app.ProgressDialog;
import android.content.Context;

import com.oblaren.reseller.middleware.msg.utils.CountryCodeUtils;
import com.taobao.message.kit.provider.ConfigParamProvider;

import java.util.HashMap;
import java.util.Map;

public class MsgConfigParamProvider implements ConfigParamProvider {
    @Override
    public Map<String, String> getConfigParams() {
        Map<String,String> paramsMap = new HashMap<>();
        // Flags are passed as the string "1" because every value in the map is a String.
        paramsMap.put("config_param_key_quick_reply_open","1");
        paramsMap.put("config_param_key_cur_country", CountryCodeUtils.getCountryCode());
        // Holds the serialised emoji tab, or "{}" if building it failed.
        paramsMap.put("config_param_key_message_panel_emojis",ExpressionUtil.getLocalExpressions());
        paramsMap.put("config_param_key_use_local_config","1");
        return paramsMap;
    }

    @Override
    public int getBuyerCountryFlag(String buyerId) {
        return 0;
    }

    @Override
    public ProgressDialog getProgressDialog(Context context) {
        return null;
    }
}
