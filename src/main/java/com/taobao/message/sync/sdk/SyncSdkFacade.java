/*
 * Single entry point that routes incoming sync data to a SyncSdkDataReceiver. The receiver is
 * created once, in the lazily built singleton, with two filters registered. One filter drops
 * command syncs whose data types are not yet initialized. The other drops data when a login
 * adapter exists but reports the user as logged out. Every sync call first checks the configurable
 * downgrade switch and returns without syncing when it is on. Calls either hand over a raw body or
 * name an account scope to sync.
 */
package com.taobao.message.sync.sdk;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.Login;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.sdk.model.BaseSyncModel;
import com.taobao.message.sync.sdk.model.CommandSyncModel;
import com.taobao.message.sync.sdk.model.body.CommandSyncMsgBody;
import com.taobao.message.sync.sdk.worker.DataReceiverFilter;
import com.taobao.message.sync.sdk.worker.SyncSdkDataReceiver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SyncSdkFacade {

    /**
     * Returning null drops the model; returning it lets it through. Models that are not
     * CommandSyncModel pass unchanged.
     */
    private static class InitDataReceiverFilter implements DataReceiverFilter {

        @Override
        public BaseSyncModel filter(BaseSyncModel syncModel) {

            if (syncModel == null) {
                MessageLog.e("MessageSync" ,"InitDataReceiverFilter syncModel == null " );
                return null;
            }
            if (syncModel instanceof CommandSyncModel) {

                CommandSyncModel cmdSync = (CommandSyncModel) syncModel;
                CommandSyncMsgBody syncMsgBody = cmdSync.getSyncBody();
                // The id map is edited in place, so removing a key also changes the map held by
                // the model's body.
                Map<String, Long> idMap = syncMsgBody.getTypeAndIdMap();
                if (idMap != null && !idMap.isEmpty()) {
                    // Keys are collected first and removed after the loop, since removing during
                    // iteration over entrySet would throw ConcurrentModificationException.
                    List<String> removeKeys = new ArrayList<>();
                    for (Map.Entry<String, Long> entry : idMap.entrySet()) {
                        // Example: with {A:10, B:20}, where only A reports init success for this
                        // namespace, account type and account id, B is removed and the model
                        // passes on with {A:10}.
                        boolean isInit = SyncDataSource.getInstance().isInitSuccess(syncMsgBody.getNamespace(), syncMsgBody.getAccountType(), syncMsgBody.getAccountId(), entry.getKey());
                        if (!isInit) {
                             removeKeys.add(entry.getKey());
                        }
                    }
                    if (!removeKeys.isEmpty()) {
                        MessageLog.e("MessageSync" ,"removeKeys = " + removeKeys.toString()+ "+syncModel = "+syncModel.toString());
                        for (String key : removeKeys) {
                            idMap.remove(key);
                        }
                    }
                }
                // A command whose map was null, was empty or lost every key is dropped instead of
                // being passed on.
                if (idMap == null || idMap.isEmpty()) {
                    MessageLog.e("MessageSync" ,"syncIds ==null ||  syncIds.isEmpty()");
                    return null;
                }
            }
            return syncModel;
        }
    }

    private static class LoginStatusCheckDataReceiverFilter implements DataReceiverFilter {

        @Override
        public BaseSyncModel filter(BaseSyncModel syncModel) {
            // With no login adapter configured, the login check is skipped and every model passes.
            if(ConfigManager.getInstance().getLoginAdapter()==null){
                return syncModel;
            }
            boolean isLogin = Login.isLogin(ConfigManager.getInstance().getLoginAdapter().getIdentifier());
              if (!isLogin) {
                  MessageLog.e("MessageSync" ,"Login.isLogin false");
                  return null;
            }
            return syncModel;
        }
    }

    private static final String TAG = "SyncSdkFacade";

    private SyncSdkDataReceiver dataReceiver;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SyncSdkFacade instance;

    public static SyncSdkFacade getInstance() {
        if (instance == null) {
            synchronized (SyncSdkFacade.class) {
                if (instance == null) {
                    instance = new SyncSdkFacade();
                }
            }
        }
        return instance;
    }


    /**
     * Filters are registered in this order: the init check first, then the login check.
     */
    private SyncSdkFacade() {
        dataReceiver = new SyncSdkDataReceiver();
        dataReceiver.addDataReceiverFilter(new InitDataReceiverFilter());
        dataReceiver.addDataReceiverFilter(new LoginStatusCheckDataReceiverFilter());
    }

    /**
     * Skips everything, including the filters, while downgrade is on; otherwise the receiver
     * handles the raw body.
     */
    public void sync(String body) {

        if (ConfigManager.getInstance().getConfigurableInfoProvider().isDowngrade()) {
            MessageLog.w("MessageSync", "is downgrade, return");
            return;
        }
        dataReceiver.receive(body);
    }


    /**
     * Uses 0 as fromType.
     */
    public void sync(int namespace, int accountType, String accountId) {
        sync(namespace, accountType, accountId, 0);
    }

    public void sync(int namespace, int accountType, String accountId, int fromType) {
        MessageLog.i("MessageSync", "SyncSdkFacade sync(" + namespace + " , " + accountType + ", " + accountId + "fromType: " + fromType + " )");

        // The downgrade check comes after the log line, so skipped requests are still logged.
        if (ConfigManager.getInstance().getConfigurableInfoProvider().isDowngrade()) {
            MessageLog.e("MessageSync", "is downgrade, return");
            return;
        }
        dataReceiver.receive( namespace,  accountType,  accountId, fromType);
    }


}
