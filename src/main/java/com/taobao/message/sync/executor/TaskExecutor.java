/*
 * Runs sync tasks for one namespace, account type, account id and sync data type. execute turns
 * biz models into tasks through the shared TaskFactoryPluginManager and queues them. The nested
 * TaskConsumer is built with this executor as its provider, so it takes tasks through provide()
 * and runs each one with a TaskContext once its filters have run. When a task ends, the consumer
 * calls finishTask. That closes the loading view for broadcast tasks and, on success, stores the
 * task's highest sync id as the local sync id.
 */
package com.taobao.message.sync.executor;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.sync.common.FinishTaskCallback;
import com.taobao.message.sync.common.SingleTaskConsumer;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.common.TaskProvider;
import com.taobao.message.sync.common.filter.CheckLoginStatusTaskFilter;
import com.taobao.message.sync.common.filter.InitTaskFilter;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.executor.inter.BaseTask;
import com.taobao.message.sync.util.SyncLoadingUtil;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskExecutor implements TaskProvider<BaseTask>, FinishTaskCallback<BaseTask> {
    private static final String TAG = "TaskExecutor";
    private LinkedBlockingQueue<BaseTask> taskBlockingQueue;
    private TaskConsumer taskConsumer;
    private TaskFactoryPluginManager taskFactoryPluginManager;
    private int namespace;
    private int accountType;
    private String accountId;
    private String syncDataType;

    public TaskExecutor(int namespace, int accountType, String accountId, String syncDataType, TaskFactoryPluginManager taskFactoryPluginManager) {
        this.namespace = namespace;
        this.accountType = accountType;
        this.accountId = accountId;
        this.syncDataType = syncDataType;
        this.taskFactoryPluginManager = taskFactoryPluginManager;
        this.taskBlockingQueue = new LinkedBlockingQueue<>();
        this.taskConsumer = new TaskConsumer(this);
        // Filters and the finish callback are attached before start(), so they are in place when
        // the consumer first asks for a task.
        taskConsumer.addTaskFilter(new CheckLoginStatusTaskFilter<BaseTask>());
        taskConsumer.addTaskFilter(new InitTaskFilter(namespace, accountType, accountId, syncDataType));
        taskConsumer.setFinishTaskCallback(this);
        taskConsumer.start();
    }

    public void execute(List<BizModel> models) {
        // Uses no broadcast and an empty task id.
        execute(models, false, "");
    }

    public void execute(List<BizModel> models, boolean needBroadcast, String taskId) {
        MessageLog.d("MessageSync", "TaskExecutor.execute(" + models + ")");
        if (models == null || models.isEmpty()) {
            return;
        }
        List<BaseTask> tasks = taskFactoryPluginManager.getTasks(namespace, accountType, accountId, syncDataType, models);
        MessageLog.d("MessageSync", "TaskExecutor.tasks = " + tasks);
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        // Every task from one call gets the same broadcast flag and task id. If put is
        // interrupted, a debug build throws, while a release build logs and moves on without
        // queuing that task.
        for (BaseTask task : tasks) {
            try {
                task.setNeedBroadcast(needBroadcast);
                task.setTaskId(taskId);
                taskBlockingQueue.put(task);
            } catch (InterruptedException e) {
                if (Env.isDebug()) {
                    throw new RuntimeException(e);
                } else {
                    MessageLog.e(TAG, e);
                }
            }
        }
    }

    public void close() {
        taskConsumer.shutDown();
    }

    @Override
    public BaseTask provide() {
        try {
            return taskBlockingQueue.take();
        } catch (InterruptedException e) {
            if (Env.isDebug()) {
                throw new RuntimeException(e);
            } else {
                MessageLog.e(TAG, e);
            }
        }
        return null;
    }

    @Override
    public void finishTask(BaseTask data, boolean isSuccess) {
        // In debug builds a failed task throws here, before the loading view is closed or anything
        // is saved.
        if (Env.isDebug() && !isSuccess) {
            throw new IllegalStateException("syncId = " + data.getSyncIds() + " execute failed, Please check!!!!");
        }
        MessageLog.d("MessageSync", "finishTask syncId = " + data.getSyncIds() + ", isSuccess = " + isSuccess);

        // Closed on both success and failure for tasks queued with needBroadcast true.
        if (data.isNeedBroadcast()) {
            SyncLoadingUtil.closeMessageFragmentLoadingView();
        }
        if (isSuccess) {
            // Highest sync id among the task's biz models, e.g. ids 5, 9, 7 save 9; -1 means the
            // task had no models.
            long syncId = data.getMaxSyncId();
            if (syncId != -1) {
                SyncDataSource.getInstance().saveLocalSyncId(data.getNamespace(), data.getAccountType(), data.getAccountId(), data.getSyncDataType(), syncId);
            } else {
                if (Env.isDebug()) {
                    throw new IllegalStateException("syncId = -1, data = " + data);
                }
            }
        }
    }

    private static class TaskConsumer extends SingleTaskConsumer<BaseTask> {

        public TaskConsumer(TaskProvider<BaseTask> taskProvider) {
            super(taskProvider);
        }

        @Override
        public void consume(BaseTask data, TaskContext context) {
            data.execute(context);
        }
    }
}
