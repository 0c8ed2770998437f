/*
 * Chooses the sync task for a pushed model. A command model that carries bizData gets
 * AccsOnDataTask when the "openSyncPush" config is "1"; other command models get SyncCommandTask,
 * and null or non-command models give null.
 */
package com.taobao.message.sync.sdk.worker.task;

import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.sync.sdk.model.BaseSyncModel;
import com.taobao.message.sync.sdk.model.CommandSyncModel;
import com.taobao.message.sync.sdk.pushandpull.AccsOnDataTask;

public final class SyncTaskGenerator {
    public BaseSyncTask generateTask(int namespace, int accountType, String accountId, BaseSyncModel syncModel){
        if(syncModel == null) {
            return null;
        }
        if(syncModel instanceof CommandSyncModel) {
            if(!TextUtils.isEmpty(syncModel.getBizData()) && isOpenAccsOnDataTask()) {//命令推中有业务数据，且开关打开时，走数据推送流程
                return new AccsOnDataTask(namespace, accountType, accountId, (CommandSyncModel)syncModel);
            }
            return new SyncCommandTask(namespace, accountType, accountId, (CommandSyncModel)syncModel);
        }
        return null;
    }
    //是否开启直推逻辑
    private boolean isOpenAccsOnDataTask() {
        // The default "1" keeps the direct path on when the config has no value.
        String openConfig = ConfigManager.getInstance().getConfigurableInfoProvider().getOrangeConfig("openSyncPush", "1");
        if(TextUtils.equals("1", openConfig)) {
            return true;
        } else{
            return false;
        }
    }
}
