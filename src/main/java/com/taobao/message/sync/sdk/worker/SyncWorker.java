/*
 * Per-account sync pipeline. addTask turns each BaseSyncModel into a task through
 * SyncTaskGenerator and pushes it into a merging queue. A SingleTaskConsumer started in the
 * constructor pulls tasks back through provide() and calls execute on each one. Only the first
 * task added to a worker is flagged as first sync. The finish callback closes the message loading
 * view after tasks complete.
 */
package com.taobao.message.sync.sdk.worker;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.message.kit.util.Env;
import com.taobao.message.sync.common.FinishTaskCallback;
import com.taobao.message.sync.common.SingleTaskConsumer;
import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.common.TaskProvider;
import com.taobao.message.sync.common.filter.CheckLoginStatusTaskFilter;
import com.taobao.message.sync.sdk.model.BaseSyncModel;
import com.taobao.message.sync.sdk.worker.task.BaseSyncTask;
import com.taobao.message.sync.sdk.worker.task.SyncCommandTask;
import com.taobao.message.sync.sdk.worker.task.SyncTaskGenerator;
import com.taobao.message.sync.util.SyncLoadingUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class SyncWorker implements TaskProvider<BaseSyncTask> {


    /**
     * Runs each provided task with the consumer's context.
     */
    private static class  TaskConsumer extends   SingleTaskConsumer<BaseSyncTask> {

        public TaskConsumer(TaskProvider<BaseSyncTask> taskProvider) {
            super(taskProvider);
        }

        @Override
        public void consume(BaseSyncTask task, TaskContext context) {
            task.execute(context);
        }
    }

    private   MergeTaskLinkedBlockingQueue<BaseSyncTask> mergeTaskQueue;

    private  int namespace ;

    private  int accountType ;

    private  String accountId ;

    private TaskConsumer taskConsumer ;

    private SyncTaskGenerator syncTaskGenerator ;

    /**
     * Flipped once to false by the first addTask.
     */
    private AtomicBoolean isFirstSync = new AtomicBoolean(true);

    public SyncWorker(int namespace, int accountType, String accountId) {
        this.namespace = namespace;
        this.accountType = accountType;
        this.accountId = accountId;
        syncTaskGenerator = new SyncTaskGenerator();
        mergeTaskQueue = new MergeTaskLinkedBlockingQueue<>();
        taskConsumer = new TaskConsumer(this);
        // The login-status filter is attached before start, so the first task already passes
        // through it.
        taskConsumer.addTaskFilter(new CheckLoginStatusTaskFilter<BaseSyncTask>());
        taskConsumer.start();
        taskConsumer.setFinishTaskCallback(new FinishTaskCallback<BaseSyncTask>() {
            @Override
            public void finishTask(BaseSyncTask syncTask, boolean b) {

                try {
                    // Tasks that are not SyncCommandTask fail this cast, and the catch closes the
                    // loading view anyway. Only a SyncCommandTask with taskNeedBroadCast false
                    // leaves it open.
                    SyncCommandTask syncCommandTask = (SyncCommandTask)syncTask ;
                    if(syncCommandTask.taskNeedBroadCast) {

                        SyncLoadingUtil.closeMessageFragmentLoadingView();
                    }
                }catch (Exception e){

                    SyncLoadingUtil.closeMessageFragmentLoadingView();
                }

            }
        });
    }

    /**
     * Sends a local broadcast with the given action; does nothing while no application is set.
     */
    private void sendMsgloadStatusBroadcast(String actionName){
        if(Env.getApplication() == null){
            return;
        }
        Intent intent = new Intent() ;
         intent.setAction(actionName);
        LocalBroadcastManager.getInstance(Env.getApplication()).sendBroadcast(intent);
    }

    @Override
    public BaseSyncTask provide() {
        BaseSyncTask syncTask = mergeTaskQueue.popTask();
        return syncTask;
    }

    public void addTask(BaseSyncModel syncModel) {
        // getAndSet lets exactly one call, the first on this worker, see true, even with
        // concurrent callers.
        boolean isFirst = isFirstSync.getAndSet(false);

        BaseSyncTask syncTask = syncTaskGenerator.generateTask(namespace , accountType , accountId, syncModel);

        syncTask.setFirstSync(isFirst);

        mergeTaskQueue.addTask(syncTask);
    }

    public void close() {
        // Stops the consumer; tasks still in the queue are left there.
        taskConsumer.shutDown();
    }
}
