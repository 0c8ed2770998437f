/*
 * Handles a command push that lists data types with target sync ids. It requests data from the
 * network for each type whose in-memory sync id is behind, then hands the returned records to the
 * task executor. execute filters the types and wraps completion in a callback. mtop makes the
 * request, branches on the rebase and session statuses, and saves new memory sync ids through
 * handleDataSyncModels. It then calls itself again while the server still reports retry statuses.
 * The static rebase flag is true while a reinit is running and makes execute return early on every
 * instance; mergeTask folds later commands into this one by keeping the larger id for each type.
 */
package com.taobao.message.sync.sdk.worker.task;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.monitor.ImMonitorTrackUtil;
import com.taobao.message.kit.monitor.MsgKitMonitor;
import com.taobao.message.kit.monitor.MsgKitTimeUtil;
import com.taobao.message.kit.monitor.utim.IMUTMonitorManager;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.sync.MessageSyncFacade;
import com.taobao.message.sync.ReInitHandler;
import com.taobao.message.sync.SyncSessionHandler;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.executor.BizModel;
import com.taobao.message.sync.executor.TaskExecutorFacade;
import com.taobao.message.sync.network.syncdata.NetworkSyncDataModel;
import com.taobao.message.sync.sdk.model.BaseSyncModel;
import com.taobao.message.sync.sdk.model.CommandSyncModel;
import com.taobao.message.sync.sdk.model.DataSyncModel;
import com.taobao.message.sync.sdk.model.body.CommandSyncMsgBody;
import com.taobao.message.sync.smartheart.GlobalSynStatusListener;
import com.taobao.message.sync.util.SyncLoadingUtil;
import com.taobao.message.sync.util.SyncUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SyncCommandTask extends BaseSyncTask<SyncCommandTask> {
    private static final String TAG = "SyncCommandTask";
    private static final String SYNC_TYPE_IM = "im";
    private static final String ORANGE_SYNC_INTERVAL_KEY = "key_sync_interval";
    /**
     * Set at the end of each mtop pass. It is true when any type needs a rebase; otherwise it is
     * the negation of handleDataSyncModels' result, so it is true when nothing was handed over for
     * insertion.
     */
    public boolean taskNeedBroadCast = false;

    /**
     * Each chain of mtop calls ends with exactly one call to one of these methods, either directly
     * or through the recursive call that receives the same callback.
     */
    private interface MtopFinishCallback{
        void onSuccess();
        void onError();
    }
    private CommandSyncModel commandSyncModel;
    public SyncCommandTask(int namespace, int accountType, String accountId, CommandSyncModel commandSyncModel){
        super(namespace, accountType, accountId);
        this.commandSyncModel = commandSyncModel;
    }

    @Override
    public void execute(final TaskContext context) {
        MessageLog.i("MessageSync","SyncCommandTask  execute start...");
        // Maps each data type to the sync id the command says the server has reached. When this is
        // null or empty, debug builds throw; other builds complete the task without any request.
        Map<String, Long> modelSyncIds = commandSyncModel.getSyncBody().getTypeAndIdMap();
        if(modelSyncIds == null || modelSyncIds.isEmpty()) {
            MessageLog.e("MessageSync", "modelSyncIds = null");
            if(Env.isDebug()) {
                throw new RuntimeException("model syncIds is empty");
            }
            context.onComplete();
            return;
        }
        Map<String, Long> mtopRequestSyncIds = new HashMap<>();
        for(Map.Entry<String, Long> modelSyncIdEntry : modelSyncIds.entrySet()) {
            Long cacheId = SyncDataSource.getInstance().getMemSyncId(namespace, accountType, accountId, modelSyncIdEntry.getKey());
            MessageLog.i("MessageSync","namespace "+namespace+", accountType "+accountType+", accountId "+accountId+", memSyncId = "+ cacheId + "; needSyncId = "+modelSyncIdEntry.getValue());
            // A null memory id means nothing is known locally, so the type is requested. Example:
            // memory id 100 with target 120 is requested, while memory id 120 with target 120 is
            // skipped.
            if(cacheId == null || cacheId < modelSyncIdEntry.getValue()) {
                mtopRequestSyncIds.put(modelSyncIdEntry.getKey(), modelSyncIdEntry.getValue());
            } else {
                MessageLog.e("MessageSync", "memSyncId >= needSyncId, return");
            }
        }
        if(mtopRequestSyncIds.isEmpty()) {
            MessageLog.e("MessageSync","mtop sync ids is null, will not request mtopAPI,so return");
            context.onComplete();
            return;
        }
        // rebase is static, so a reinit started by any task makes this one complete without a
        // request for as long as the reinit is running.
        if(rebase){
            MessageLog.e("MessageSync","execute rebase, return");
            context.onComplete();
            return;
        }
        // A fresh run id. onError reports to GlobalSynStatusListener only when preRequestId
        // differs from it, so a run whose id was already recorded is not reported twice.
        curRequsetId = System.currentTimeMillis();
        mtopBeforeTime = MsgKitTimeUtil.getCurrentTimeStamp();
        // The same chain key is passed through every recursive mtop call and on to the executor,
        // so the timing of all rounds is grouped under it.
        final String cacheKey = MsgKitMonitor.getChainId();
        MsgKitMonitor.putMonitorInCache(cacheKey);
        // Only the type names are passed on; mtop re-reads the memory ids and uses them as the
        // request baseline instead of the command's targets.
        mtop(mtopRequestSyncIds.keySet(), new MtopFinishCallback() {
            @Override
            public void onSuccess() {
                context.onComplete();
                preRequestId = curRequsetId;
                if(commandSyncModel != null) {
                    GlobalSynStatusListener.getInstance().onSuccess(commandSyncModel.getFromType());
                } else {
                    GlobalSynStatusListener.getInstance().onSuccess(0);
                }
            }

            @Override
            public void onError() {
                context.onError();
                if(preRequestId != curRequsetId){
                    preRequestId = curRequsetId;
                    if(commandSyncModel != null) {
                        GlobalSynStatusListener.getInstance().onError(commandSyncModel.getFromType());
                    } else {
                        GlobalSynStatusListener.getInstance().onError(0);
                    }
                }
            }
        }, cacheKey, context);
    }

    private void mtop(Set<String> dataTypeSet, final MtopFinishCallback callback, String cacheKey, final TaskContext context) {
        // When the account is not logged in, the chain ends in onError right away and no request
        // is sent.
        boolean isLogin = ConfigManager.getInstance().getLoginAdapter().isLogin(accountId);
        if(!isLogin) {
            MessageLog.e("MessageSync", "mtop request return because is unlogin");
            callback.onError();
            return;
        }
        // Types with no memory id are also left out, so the request can carry fewer types than
        // dataTypeSet.
        Map<String,Long> requestSyncIdsMap = new HashMap<>();
        for(String type : dataTypeSet) {
            Long cacheId = SyncDataSource.getInstance().getMemSyncId(namespace, accountType, accountId, type);
            // -1 means no sync baseline for this type yet
            if(cacheId != null && cacheId.longValue() != -1L) {
                requestSyncIdsMap.put(type, cacheId);
            }
        }

        NetworkSyncData task = new NetworkSyncData();
        if(commandSyncModel != null) {
            GlobalSynStatusListener.getInstance().onStart(commandSyncModel.getFromType());
        }
        // The network call returns its result directly, and everything below works on that
        // returned model within this same call.
        NetworkSyncDataModel dataSyncModel = task.syncData(namespace, accountType, accountId, requestSyncIdsMap, commandSyncModel.getSource());
        if(dataSyncModel == null){
            MessageLog.e("MessageSync", "sync data mtop return null");
            MsgKitMonitor.putMonitorMtopTime(cacheKey, mtopBeforeTime);
            ImMonitorTrackUtil.trackChainCostTime("constant_sync2DB", cacheKey);
            callback.onError();
            return;
        }
        // A last sync id of zero or less is only counted by the monitor; processing goes on
        // unchanged.
        if(dataSyncModel.getLastSyncId()<=0) {
            MsgMonitor.commitCount(
                "im","sync_idzero",
                "accountId： "+accountId,1.0);
        }
        // On status 11 with a session handler, or on status 12, the returned records are not
        // handed to the executor; each is only reported through commitFailUTMonitor, and the chain
        // ends in onSuccess. On status 11 without a handler, control falls through to normal
        // processing.
        int fetchType = SyncUtil.getSyncRebaseStatus(dataSyncModel);
        Log.e("MessageSync","fetchType: "+fetchType);
        if (fetchType == 11) {
            SyncSessionHandler syncSessionHandler = MessageSyncFacade.getInstance().getSyncSessionHandler();
            if (syncSessionHandler != null) {
                syncSessionHandler.syncSession(namespace,accountType, accountId, context);
                callback.onSuccess();
                commitFailUTMonitor(dataSyncModel.getSyncDataValuesMap(), "101","不可以执行入库，执行sessionlist","101");
                return;
            }
        } else if (fetchType == 12) {
            reinit(SYNC_TYPE_IM);
            callback.onSuccess();
            commitFailUTMonitor(dataSyncModel.getSyncDataValuesMap(), "102","不可以执行入库，执行sessionlist","102");
            return;
        }

        // Maps each type to its status for this response; a null or empty map ends the chain in
        // onError.
        Map<String, Long> syncDataStatusMap = dataSyncModel.getSyncDataStatusMap();
        if(syncDataStatusMap == null || syncDataStatusMap.isEmpty()){
            MessageLog.e("MessageSync", "statusMap is null");
            MsgKitMonitor.putMonitorMtopTime(cacheKey, mtopBeforeTime);
            ImMonitorTrackUtil.trackChainCostTime("constant_sync2DB", cacheKey);
            callback.onError();
            return;
        }
        Set<String> requestTypes = new HashSet<>();
        Set<String> rebaseTypes = new HashSet<>();
        // Status 1 puts a type into the next request round and status 2 marks it for rebase; any
        // other value puts it in neither set.
        for(Map.Entry<String, Long> statusEntry : syncDataStatusMap.entrySet()) {
            if(statusEntry.getValue()==1) {//retry
                requestTypes.add(statusEntry.getKey());
            } else if(statusEntry.getValue()==2) {//rebase
                rebaseTypes.add(statusEntry.getKey());
            }
        }
        // Seller builds only: when the last im record's sync id trails the response's lastSyncId
        // by at least the configured threshold (default 2000), im is moved from retry to rebase.
        // Example: lastSyncId 10500 with a record id of 8000 gives a gap of 2500, which is at
        // least 2000, so im is rebased. A threshold of zero or less turns the check off.
        if(Env.isSeller() && dataSyncModel != null && dataSyncModel.getSyncDataValuesMap()!=null &&!dataSyncModel.getSyncDataValuesMap().isEmpty()) {
            Map<String, List<DataSyncModel>> syncDataValueMap = dataSyncModel.getSyncDataValuesMap();
            for(Map.Entry<String, List<DataSyncModel>> entry : syncDataValueMap.entrySet()) {
                List<DataSyncModel> list = entry.getValue();
                if(list==null || list.isEmpty()) {
                    continue;
                }
                DataSyncModel model = list.get(list.size()-1);
                if(model.getSyncBody() != null) {
                    if(SYNC_TYPE_IM.equalsIgnoreCase(model.getSyncBody().getSyncDataType())) {
                        Long dataSyncId = model.getSyncBody().getSyncId();
                        long lastSyncIdFromCdn = dataSyncModel.getLastSyncId();
                        String threshhold = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig(ORANGE_SYNC_INTERVAL_KEY, "2000");
                        int threshholdInt = SyncLoadingUtil.parseToInt(threshhold);
                        MessageLog.v("MessageSync", "lastSyncId： ", lastSyncIdFromCdn," syncId："+dataSyncId, "orangeId:", threshhold);
                        if (threshholdInt > 0 && (lastSyncIdFromCdn-dataSyncId)>=threshholdInt) {//差值大于一定时，认为需要rebase
                            rebaseTypes.add(SYNC_TYPE_IM);
                            requestTypes.remove(SYNC_TYPE_IM);
                        }
                    }
                }
            }
        }

        // Decided before the rebase check, which can still force it to false.
        boolean needMtopAgain = !requestTypes.isEmpty();
        // Any rebase type stops further rounds for every type and skips handleDataSyncModels, so
        // no record from this response reaches the executor. Reinit runs only for types whose init
        // has already succeeded.
        if(!rebaseTypes.isEmpty()) {
            for(String needRebaseType : rebaseTypes) {
                boolean initSuccess = SyncDataSource.getInstance().isInitSuccess(namespace, accountType, accountId, needRebaseType);
                if(initSuccess) {
                    reinit(needRebaseType);
                }
            }
            this.taskNeedBroadCast = true;//将需要广播的情况暂时保存
            needMtopAgain = false;
        } else {
            // In this branch rebaseTypes is always empty, so the ternary always passes cacheKey.
            // needMtopAgain becomes the hasMore flag on every BizModel.
            this.taskNeedBroadCast = !handleDataSyncModels(dataSyncModel.getNamespace(), dataSyncModel.getAccountType(), dataSyncModel.getAccountId(), dataSyncModel.getSyncDataValuesMap(), rebaseTypes.isEmpty() ? cacheKey: "", needMtopAgain);//有数据需要反序列化
        }
        // Each retry round re-reads the memory sync ids saved by handleDataSyncModels, so the next
        // request starts after the data just handed over. Recursion ends when the server stops
        // returning retry statuses or asks for a rebase.
        if(needMtopAgain) {
            mtop(requestTypes, callback, cacheKey, context);
        } else {
            // Only the final round of the chain records the total request time and reports
            // success.
            MsgKitMonitor.putMonitorMtopTime(cacheKey, mtopBeforeTime);
            callback.onSuccess();
        }
    }

    /**
     * Sets the shared rebase flag before starting the reinit, and both callbacks clear it again.
     * When there is no handler, nothing happens and the flag stays as it was. Callers report
     * success right after this returns, without waiting for the callbacks.
     */
    private void reinit(String type){
        ReInitHandler reInitHandler = MessageSyncFacade.getInstance().getReInitHandler();
        if(reInitHandler != null) {
            rebase = true;
            reInitHandler.reInit(namespace, accountType, accountId, type, new ReInitHandler.Callback() {
                @Override
                public void onCompleted() {
                    rebase = false;
                    MessageLog.i("MessageSync", "syncCommonTask reinit onCompleted");
                    ImMonitorTrackUtil.commitMonitorSuccess("sync_rebase_success_rate");
                }

                @Override
                public void onError(String code, String msg, String syncType) {
                    rebase = false;
                    MessageLog.e("MessageSync", "syncCommonTask reinit onError");
                    ImMonitorTrackUtil.commitMonitorFailWithArg("sync_rebase_success_rate", syncType, code, msg);
                }
            });
        }
    }

    /**
     * @param syncIds valueMap中的key为从CDN返回的，每个从CDN返回结果的syncType
     * @param moreData valueMap中是否还有数据，有更多数据则需要再次拉取mtop
     */
    private boolean handleDataSyncModels(int namespace, int accountType, String accountId, Map<String, List<DataSyncModel>> syncIds, String cacheKey, boolean moreData) {
        // Returns false at once when there are no values, which execute's caller sees as a case
        // that needs a broadcast.
        if(syncIds==null||syncIds.isEmpty()) {
            MessageLog.e("MessageSync","syncCommonTask handleDataSyncModels valueMap == null return");
            return false;
        }
        // Starts true and becomes false once any type has an empty list or yields no BizModels.
        // Example: type a with 3 records and type b with none gives false, even though a's records
        // are handed over.
        boolean hasDataInsert = true;

        for(Map.Entry<String, List<DataSyncModel>> entry : syncIds.entrySet()) {
            String syncType = entry.getKey();
            List<DataSyncModel> valueList = entry.getValue();
            if(valueList==null || valueList.isEmpty()) {
                hasDataInsert = false;
                continue;
            }
            // The last record's id becomes the memory sync id before the executor runs. A retry
            // round reads this value as its new baseline.
            DataSyncModel lastModel = valueList.get(valueList.size()-1);
            if(lastModel.getSyncBody()!=null) {
                Long syncId = lastModel.getSyncBody().getSyncId();
                MessageLog.e("MessageSync", "syncCommonTask handleDataSyncModels saveMemSyncId :"+syncId);
                SyncDataSource.getInstance().saveMemSyncId(namespace, accountType, accountId, syncType, syncId);
            }

            List<BizModel> bizModels = new ArrayList<>();
            // All records of this type whose bizData is a monitor session share one task id, while
            // every other record gets its own new id.
            String taskId = IMUTMonitorManager.getTaskId();
            for(DataSyncModel model : valueList) {
                if(model.getSyncBody()!=null && !TextUtils.isEmpty(model.getBizData())) {
                    BizModel bizModel = new BizModel(model.getSyncBody().getSyncId(), model.getSyncBody().getDataSerializeType(), model.getBizData());
                    bizModel.setFirstSync(isFirstSync);
                    bizModel.setHasMore(moreData);
                    if(IMUTMonitorManager.isMonitorSession(model.getBizData())) {
                        IMUTMonitorManager.getInstance().parseMonitorFromBizData(taskId, model.getBizData(), "syncRequest");
                        bizModel.setFromTaskId(taskId);
                    } else {
                        String taskId2 = IMUTMonitorManager.getTaskId();
                        bizModel.setFromTaskId(taskId2);
                        IMUTMonitorManager.getInstance().parseMonitorFromBizData(taskId2, model.getBizData(), "syncRequest");
                    }
                    bizModels.add(bizModel);
                } else {
                    // Debug builds throw on a record that has no body or no bizData; other builds
                    // leave the record out.
                    if(Env.isDebug()){
                        throw new RuntimeException("syncModel.body or syncModel.data is null");
                    }
                }
            }
            boolean needBroadcast = false;
            // Broadcast is requested only when the command's fromType is 1.
            if(commandSyncModel != null) {
                needBroadcast = commandSyncModel.getFromType() == 1;
            }
            if(bizModels.isEmpty()) {
                MessageLog.i("MessageSync","syncCommonTask bizModels is null");
                hasDataInsert = false;
            } else {
                MessageLog.i("MessageSync","syncCommonTask bizModels size is "+bizModels.size()+" ,add to localDB");
            }
            // Called for every type that has a non-empty list, even when all of its records were
            // left out and bizModels is empty.
            TaskExecutorFacade.getInstance().execute(namespace, accountType, accountId, syncType, bizModels, needBroadcast, cacheKey);
        }
        MessageLog.i("MessageSync", "syncCommonTask dataSyncModel has data  = "+hasDataInsert);
        // When nothing was inserted, the timing is recorded here, because no executor run will
        // close the chain with data.
        if(!hasDataInsert) {
            MsgKitMonitor.putMonitorMtopTime(cacheKey, mtopBeforeTime);
            ImMonitorTrackUtil.trackChainCostTime("constant_sync2DB", cacheKey);
        }
        return hasDataInsert;
    }

    /**
     * Merges the later task's type-to-id map into this task's own map in place. A later task
     * without a model changes nothing, and nothing is merged when either map is null.
     */
    @Override
    public void mergeTask(SyncCommandTask task) {
        BaseSyncModel newModel = task.commandSyncModel;
        if(newModel==null) {
            return;
        }
        Map<String, Long> oldIds = commandSyncModel.getSyncBody().getTypeAndIdMap();
        Map<String, Long> newIds = ((CommandSyncMsgBody)newModel.getSyncBody()).getTypeAndIdMap();
        if(oldIds != null && newIds != null) {
            mergeSyncIds(oldIds, newIds);
        }
    }

    /**
     * 合并拉取的多个命令推的列表。如果旧值为空，则直接放入新值。如果新旧值均不为空，则以最大值为准。
     * @param curSyncIds 当前的列表
     * @param newSyncIds 新的列表
     */
    private void mergeSyncIds(Map<String, Long> curSyncIds, Map<String, Long> newSyncIds) {
        // Example: current {im:100} merged with new {im:90, x:5} gives {im:100, x:5}.
        for(Map.Entry<String, Long> entry:newSyncIds.entrySet()) {
            Long value = curSyncIds.get(entry.getKey());
            if(value == null) {
                curSyncIds.put(entry.getKey(), entry.getValue());
            } else if (entry.getValue() > value) {
                curSyncIds.put(entry.getKey(), entry.getValue());
            }
        }
    }
    /**
     * Shared by all instances. It is written from reinit callbacks and read in execute, so it is
     * volatile.
     */
    public static volatile boolean rebase = false;
    /**
     * preRequestId holds the last run id that reached a listener; curRequsetId is the current run,
     * and mtopBeforeTime is the chain's start time for monitor timing.
     */
    private long preRequestId;
    private long curRequsetId;
    private long mtopBeforeTime;

    /**
     * For each type, records whose bizData is a monitor session are parsed under one base task id,
     * and every other record under its own id. Each of those ids is then marked failed with the
     * given code. Any exception is caught and ignored, so monitoring cannot break the sync path.
     */
    private void commitFailUTMonitor(Map<String, List<DataSyncModel>> syncIds, String code, String msg, String syncType) {
        try {
            for (Map.Entry<String, List<DataSyncModel>> entry : syncIds.entrySet()) {
                List<DataSyncModel> valueList = entry.getValue();
                if (valueList == null || valueList.isEmpty()) {
                    continue;
                }
                List<String> otherTasks = new ArrayList<>();
                String baseTaskId = IMUTMonitorManager.getTaskId();
                for (DataSyncModel model : valueList) {
                    if (model.getSyncBody() == null || TextUtils.isEmpty(model.getBizData())) {
                        continue;
                    }
                    if (IMUTMonitorManager.isMonitorSession(model.getBizData())) {
                        IMUTMonitorManager.getInstance().parseMonitorFromBizData(baseTaskId, model.getBizData(), "syncRequest");
                    } else {
                        String fillTaskId = IMUTMonitorManager.getTaskId();
                        otherTasks.add(fillTaskId);
                        IMUTMonitorManager.getInstance().parseMonitorFromBizData(fillTaskId, model.getBizData(), "syncRequest");
                    }
                }
                IMUTMonitorManager.getInstance().commitMonitorFail(baseTaskId, code, msg, syncType);
                if (!otherTasks.isEmpty()) {
                    for (int i = 0; i < otherTasks.size(); i++) {
                        IMUTMonitorManager.getInstance().commitMonitorFail(otherTasks.get(i), code, msg, syncType);
                    }
                }
            }
        }catch (Exception e){}
    }
}
