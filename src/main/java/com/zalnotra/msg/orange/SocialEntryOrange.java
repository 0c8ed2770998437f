/*
 * Keeps the social entry link for the current country in step with the laz_msg_config remote
 * config group. registerConfig stores the caller's listener and subscribes to that group. On each
 * update the social_entry item is re-read and parsed into linkUrl, and the listener is then
 * notified on the UI thread, where it can read getLinkUrl. unregister removes the subscription
 * made by the latest registerConfig.
 */
package com.zalnotra.msg.orange;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalnotra.android.common.LazGlobal;
import com.zalnotra.android.i18n.I18NMgt;
import com.zalnotra.android.remoteconfig.RemoteConfigListener;
import com.zalnotra.android.remoteconfig.RemoteConfigSys;
import com.zalnotra.android.remoteconfig.RemoteConfigUpdateInfo;
import com.zalnotra.android.threadpool.TaskExecutor;

public class SocialEntryOrange {

    private static final String TAG = "SocialEntryOrange";
    private static final String GROUP_LAZ_MSG_CONFIG = "laz_msg_config";
    private static final String ITEM_KEY_SOCIAL_ENTRY = "social_entry";

    /**
     * Null until the first update, and null whenever the current country's entry is missing,
     * disabled or unparsable.
     */
    private String linkUrl;
    private OrangeConfigListener orangeConfigListener;
    private RemoteConfigListener remoteConfigListener;


    public String getLinkUrl() {
        return linkUrl;
    }

    public void registerConfig(OrangeConfigListener listener) {
        Log.e(TAG, "register config by msg center");
        orangeConfigListener = listener;
        remoteConfigListener = new RemoteConfigListener() {
            @Override
            public void onConfigUpdate(String s, RemoteConfigUpdateInfo remoteConfigUpdateInfo) {
                try {
                    Log.e(TAG, "data from cache:" + remoteConfigUpdateInfo.isFromCache + " version:"
                            + remoteConfigUpdateInfo.latestVersion);
                    // The callback's own arguments are only logged; the value is re-read from
                    // RemoteConfigSys with an empty default.
                    String configResult = RemoteConfigSys.getInstance().getConfig(
                            GROUP_LAZ_MSG_CONFIG, ITEM_KEY_SOCIAL_ENTRY, "").getDataString();
                    Log.e(TAG, "dataString:" + configResult);
                    // linkUrl is assigned before the UI post, so the listener sees the new value
                    // when it runs.
                    linkUrl = parseConfig(configResult);
                    TaskExecutor.postUI(new Runnable() {
                        @Override
                        public void run() {
                            if (orangeConfigListener != null) {
                                orangeConfigListener.onUpdate();
                            }
                        }
                    });
                } catch (Throwable e) {
                    // A failure while reading the config skips the notification and leaves linkUrl
                    // unchanged.
                    e.printStackTrace();
                }
            }
        };
        RemoteConfigSys.getInstance().registerListener(GROUP_LAZ_MSG_CONFIG, remoteConfigListener);
    }

    //[{"countryCode":"id","linkUrl":"<url>","openEntry":1}]
    private String parseConfig(String configResult) {
        try {
            if (TextUtils.isEmpty(configResult)) {
                return null;
            }
            // Only the device side is lower-cased, so countryCode values in the config must
            // already be lower case to match.
            String currentCountry = I18NMgt.getInstance(LazGlobal.sApplication).getENVCountry().getCode().toLowerCase();
            JSONArray array = JSON.parseArray(configResult);
            for (int i = 0; i < array.size(); i++) {
                JSONObject json = (JSONObject) array.get(i);
                String country = json.getString("countryCode");
                String url = json.getString("linkUrl");
                int openEntry = json.getIntValue("openEntry");
                // The first entry for the current country decides: openEntry 1 returns its
                // linkUrl, and any other value, including a missing one read as 0, returns null
                // without checking later entries. For country "id" and
                // [{"countryCode":"id","openEntry":0},{"countryCode":"id","openEntry":1}] the
                // result is null.
                if (country.equals(currentCountry)) {
                    if (openEntry == 1) {
                        return url;
                    }
                    return null;
                }
            }
        } catch (Throwable e) {
            // Malformed JSON, a non-object element or an entry without countryCode ends up here
            // and yields null.
            e.printStackTrace();
        }
        return null;
    }

    public void unregister() {
        RemoteConfigSys.getInstance().unregisterListener(GROUP_LAZ_MSG_CONFIG, remoteConfigListener);
    }
}
