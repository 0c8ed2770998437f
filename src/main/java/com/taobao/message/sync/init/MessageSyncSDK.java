/*
 * Starts the sync SDK by launching the smart-heartbeat sync task for the user id that the
 * configured login adapter returns; when no login adapter is configured, nothing starts.
 */
package com.taobao.message.sync.init;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.sync.MessageSyncFacade;

public class MessageSyncSDK {
    private static final String TAG = "MessageSyncSDK";
    public static void initSyncSDK() {
        startMessageSmartHeartBeat();
    }
    private static void startMessageSmartHeartBeat() {
        if (ConfigManager.getInstance().getLoginAdapter() != null) {
            String userId=ConfigManager.getInstance().getLoginAdapter().getUserId("");
            MessageSyncFacade.getInstance().getSmartHeartRrefreshHandler().startSyncTask(
                    userId);
        }
    }
}
