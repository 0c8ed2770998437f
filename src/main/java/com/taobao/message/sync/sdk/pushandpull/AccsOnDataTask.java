/*
 * Receives one pushed command model, drops it when its "im" sync id is not newer than the
 * in-memory local id, and otherwise hands it to the AccsDataBlockingQueue singleton for ordered
 * storage. First it gives the model a new monitor task id and passes its bizData to the monitor,
 * so later queue steps report under that id. mergeTask folds another task's id map into this one,
 * keeping the larger id for each type. context.onComplete is called on both exits of execute.
 */
package com.taobao.message.sync.sdk.pushandpull;

import com.taobao.message.kit.monitor.utim.IMUTMonitorManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.sdk.model.BaseSyncModel;
import com.taobao.message.sync.sdk.model.CommandSyncModel;
import com.taobao.message.sync.sdk.model.body.CommandSyncMsgBody;
import com.taobao.message.sync.sdk.worker.task.BaseSyncTask;

import java.util.Map;

/**
 * 处理accsOnData
 */

public class AccsOnDataTask extends BaseSyncTask<AccsOnDataTask> {
    private final String TAG = "AccsOnDataTask";
    private CommandSyncModel mCommandSyncModel;

    public AccsOnDataTask(int namespace, int accountType, String accountId, CommandSyncModel commandSyncModel) {
        super(namespace, accountType, accountId);
        this.mCommandSyncModel = commandSyncModel;
    }

    @Override
    public void execute(TaskContext context) {
        long localSyncId = SyncDataSource.getInstance().getMemSyncId(namespace, accountType, accountId, "im");
        long curSyncId = getSyncModelSyncId(mCommandSyncModel);
            MessageLog.i(TAG, "Accs 下发的SyncId和local的SyncId进行比较 localSyncId: " + localSyncId + " 下发的syncId：" + curSyncId);
            String taskId = IMUTMonitorManager.getTaskId();
            if (mCommandSyncModel != null) {
                mCommandSyncModel.setFromTaskId(taskId);
                IMUTMonitorManager.getInstance().parseMonitorFromBizData(taskId,mCommandSyncModel.getBizData(),"accsData");
            }
            // Example: with local 15, a pushed 14 or 15 is completed and reported as a failure
            // without queueing; 16 moves on.
            if (localSyncId >= curSyncId) {
                context.onComplete();
                IMUTMonitorManager.getInstance().commitMonitorFail(taskId,"error-2","localSyncId>curSyncId","1");
                return;
            }
            //如果local的syncId 小于下发的curSyncId 统一放入阻塞队列中
            AccsDataBlockingQueue.getInstance().init(namespace,accountType,accountId);
            AccsDataBlockingQueue.getInstance().put(mCommandSyncModel);
            context.onComplete();
    }

    @Override
    public void mergeTask(AccsOnDataTask task) {
        BaseSyncModel targetCommandSyncModel = task.mCommandSyncModel;
        if (targetCommandSyncModel != null) {
            Map<String, Long> srcTypeAndIdMap = mCommandSyncModel.getSyncBody().getTypeAndIdMap();
            Map<String, Long> targetTypeAndIdMap = ((CommandSyncMsgBody) targetCommandSyncModel.getSyncBody()).getTypeAndIdMap();
            if (srcTypeAndIdMap == null || targetTypeAndIdMap == null) {
                return;
            }
            mergeSyncIds(srcTypeAndIdMap, targetTypeAndIdMap);
        }
    }

    /**
     * Keys missing from srcMap are copied in; existing ones are replaced only by a larger id; keys
     * only in srcMap stay as they are.
     */
    private void mergeSyncIds(Map<String, Long> srcMap, Map<String, Long> targetMap) {
        for (Map.Entry<String, Long> entry : targetMap.entrySet()) {
            Long originId = srcMap.get(entry.getKey());
            if (originId == null) {
                srcMap.put(entry.getKey(), entry.getValue());
            } else {
                if (entry.getValue() > originId) {
                    srcMap.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * Gives -1 when the model, its body, its id map or the "im" entry is absent.
     */
    private long getSyncModelSyncId(CommandSyncModel dataSyncModel) {
        if (dataSyncModel == null) {
            return -1L;
        }
        if (dataSyncModel.getSyncBody() == null) {
            return -1L;
        }
        if (dataSyncModel.getSyncBody().getTypeAndIdMap() == null) {
            return -1L;
        }
        Long imSyncId = dataSyncModel.getSyncBody().getTypeAndIdMap().get("im");
        return imSyncId == null ? -1L : imSyncId;
    }
}
