package com.taobao.message.opensdk.permission;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.UTTrackProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the permission pages through the host's UTTrackProvider (nothing when none is set).
 */
class UTUtils {
    private static final int EVENT_PAGE = 2001;
    private static final int EVENT_SHOW = 2201;

    static void clickEventTrack(String pageName, String event, Map<String, String> args) {
        UTTrackProvider provider = ConfigManager.getInstance().getUtTrackProvider();
        if (provider != null) {
            provider.commitClickEvent(pageName, event, args == null ? new HashMap<String, String>() : args);
        }
    }

    static void showEventTrack(String pageName, String event, Map<String, String> args) {
        UTTrackProvider provider = ConfigManager.getInstance().getUtTrackProvider();
        if (provider != null) {
            provider.commitCustomUTEvent(pageName, EVENT_SHOW, event, null, null, args == null ? new HashMap<String, String>() : args);
        }
    }

    /** appear: the page is shown (true) or left (false). */
    static void pageEventTrack(Object page, String pageName, boolean appear, Map<String, String> args) {
        UTTrackProvider provider = ConfigManager.getInstance().getUtTrackProvider();
        if (provider != null) {
            provider.commitCustomUTEvent(pageName, EVENT_PAGE, appear ? "enter" : "leave", null, null,
                    args == null ? new HashMap<String, String>() : args);
        }
    }
}
