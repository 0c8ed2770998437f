/*
 * Turns sync input into tasks for the per-account SyncWorker. receive(String) parses a pushed
 * payload into a CommandSyncModel and reports it to the tracking provider when one is configured.
 * It then marks the model passive, runs it through the registered filters and queues whatever
 * survives on the worker matching the body's namespace, account type and account id. receive(int,
 * ...) builds an active command covering every data type whose init succeeded, and accepts at most
 * one such command per second unless updateScene is 1. Filters run in registration order, and any
 * of them can drop a model by returning null.
 */
package com.taobao.message.sync.sdk.worker;

import android.os.SystemClock;
import android.text.TextUtils;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.MessageSyncFacade;
import com.taobao.message.sync.ReInitHandler;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.network.syncdata.SyncDataRequest;
import com.taobao.message.sync.sdk.model.BaseSyncModel;
import com.taobao.message.sync.sdk.model.CommandSyncModel;
import com.taobao.message.sync.sdk.model.SyncModelConverter;
import com.taobao.message.sync.sdk.model.body.BaseSyncMsgBody;
import com.taobao.message.sync.sdk.model.body.CommandSyncMsgBody;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 同步数据消息接收器
 */
public class SyncSdkDataReceiver {

    /**
     * Elapsed-realtime millis of the last accepted active sync; the initial 0 lets the first call
     * through once the device has been up longer than one second.
     */
    private long previousSyncTimestamp = 0 ;

    private static final String TAG = "IM_SyncSdkDataReceiver";

    /**
     * Created lazily by addDataReceiverFilter; while null, filter() returns the model unchanged.
     */
    private List<DataReceiverFilter> dataReceiverFilters;

    public void receive(final String msgStr) {
        CommandSyncModel syncModel = SyncModelConverter.convert(msgStr, CommandSyncModel.class);
        // Models without a body are dropped before tracking or filtering, since both read the
        // body.
        if(syncModel == null || syncModel.getSyncBody() == null) {
            MessageLog.e("SyncSdkDataReceiver, syncModel is null || syncModel.getSyncBody is null");
            return;
        }
        if(ConfigManager.getInstance().getMessageUTTrackProvider() != null){
            BaseSyncMsgBody msgBody = syncModel.getSyncBody();
            MessageLog.i(TAG,"msgBody:"+msgBody);
            // Tracking is reported only for bodies carrying a message id, with the send time
            // passed as its decimal string.
            if(!TextUtils.isEmpty(msgBody.getMessageId())) {
                ConfigManager.getInstance().getMessageUTTrackProvider().onMessageAccsReceive(msgBody.getMessageId(),
                        String.valueOf(msgBody.getSendTime()), msgBody.getDirection(), msgBody.getBuyerUserId(), msgBody.getSellerId(), msgBody.getAccountId());
            }
        }
        // Pushed data is tagged passive, whereas receive(int, ...) builds active commands.
        syncModel.setSource(SyncDataRequest.SOURCE_VALUE_PASSIVE);
        BaseSyncModel filterSyncModel = filter(syncModel);
        if (filterSyncModel == null) {
            // A filter returned null, so the model is discarded and no task is queued.
            MessageLog.e("SyncSdkDataReceiver, syncModel is null || syncModel.getSyncBody is null");
            return;
        }
        BaseSyncMsgBody baseSyncMsgBody = filterSyncModel.getSyncBody();
        MessageLog.i("filterSyncModel:"+filterSyncModel);
        // The worker is chosen from the filtered model's body, so a filter that changes namespace
        // or account routes the task to another worker.
        SyncWorker syncWorker = SyncWorkerFactory.getSyncWorker(baseSyncMsgBody.getNamespace(), baseSyncMsgBody.getAccountType(), baseSyncMsgBody.getAccountId());
        syncWorker.addTask(filterSyncModel);
    }

    public void receive( int namespace , int accountType , String accountId, int updateScene) {
        // Only types whose init succeeded are requested; with none, there is nothing to sync.
        Set<String> syncDataTypes = SyncDataSource.getInstance().getInitSuccessSyncDataTypes(namespace, accountType, accountId);
        if(syncDataTypes.isEmpty()) {
            MessageLog.e("SyncSdkDataReceiver, syncDataTypes isEmpty：");
            return;
        }
        long timestamp = SystemClock.elapsedRealtime();
        // 1秒内的重复同步请求忽略，updateScene 为 1 时不受限制
        if(timestamp - previousSyncTimestamp <= 1000 && updateScene != 1) {
            MessageLog.e("SyncSdkDataReceiver, two sync request is less than 1 second should return " );
            return ;
        }
        // Updated only on accepted calls, so rejected calls do not extend the window. For example,
        // calls at 5000, 5800 and 6100 ms run, are ignored and run, because 6100 - 5000 = 1100 >
        // 1000.
        previousSyncTimestamp = timestamp;
        CommandSyncMsgBody commandSyncMsgBody  = new CommandSyncMsgBody() ;
        CommandSyncModel commandSyncModel = new CommandSyncModel(1 , 1 ,
                1 , commandSyncMsgBody , SyncDataRequest.SOURCE_VALUE_ACTIVE, updateScene);

        Map<String , Long> typeAndIdMap = new HashMap<>() ;
        Iterator<String> iterator = syncDataTypes.iterator();
        while (iterator.hasNext()) {
            // Every initialized type gets Long.MAX_VALUE as its id in the map set on the body.
            typeAndIdMap.put(iterator.next(), Long.MAX_VALUE);
        }

        commandSyncMsgBody.setTypeAndIdMap(typeAndIdMap);
        // The worker comes from the arguments, because the body was built without account fields.
        SyncWorker syncWorker = SyncWorkerFactory.getSyncWorker(namespace, accountType, accountId);
        MessageLog.i("SyncSdkDataReceiver, syncCommandTask is add in syncWorker");
        syncWorker.addTask(commandSyncModel);
    }

    /**
     * Null is ignored; adding the same filter twice makes it run twice.
     */
    public void addDataReceiverFilter(DataReceiverFilter dataReceiverFilter) {
        if(dataReceiverFilter == null) {
            return;
        }
        if(dataReceiverFilters == null) {
            dataReceiverFilters = new ArrayList<>();
        }
        dataReceiverFilters.add(dataReceiverFilter);
    }

    /**
     * Each filter receives the previous filter's output, and the loop stops at the first null.
     */
    private BaseSyncModel filter(BaseSyncModel syncModel) {
        if(dataReceiverFilters == null || dataReceiverFilters.isEmpty()) return syncModel;
        for(DataReceiverFilter filter : dataReceiverFilters) {
            syncModel = filter.filter(syncModel);
            if(syncModel == null) {
                MessageLog.e(TAG , "filter ：syncModel == null");
                break;
            }
        }
        return syncModel;
    }

    /**
     * 重新init
     */
    private void reInitSync(int namespace, int accountType, String accountId) {
        // Looks up the account's invalid sync ids. If there are any and a ReInitHandler is
        // registered, re-init is requested for the whole account, with null for the last two
        // arguments.
        Set syncDataTypes = SyncDataSource.getInstance().getInvalidSyncId(namespace, accountType, accountId);
        if(syncDataTypes != null && !syncDataTypes.isEmpty()) {
            MessageLog.e(TAG,"reInitSync ：syncDataTypes = "  + syncDataTypes.toString());
            ReInitHandler reInitHandler = MessageSyncFacade.getInstance().getReInitHandler();
            if(reInitHandler != null) {
                reInitHandler.reInit(namespace, accountType, accountId, null, null);
            }
        }
    }
}
