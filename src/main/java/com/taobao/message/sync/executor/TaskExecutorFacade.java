/*
 * Process-wide entry point that keeps one TaskExecutor per namespace, account type, account id and
 * sync data type, creates it on first use, and forwards models to it. Every executor is built with
 * the same TaskFactoryPluginManager, so a factory registered through registerTaskFactory also
 * applies to executors that already exist.
 */
package com.taobao.message.sync.executor;

import android.text.TextUtils;

import com.taobao.message.kit.util.Env;
import com.taobao.message.sync.executor.inter.BaseTaskFactory;
import com.taobao.message.sync.util.KeyGenerator;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TaskExecutorFacade {
    private Map<String, TaskExecutor> taskExecutorMap;
    private TaskFactoryPluginManager taskFactoryPluginManager;
    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile TaskExecutorFacade instance;

    private TaskExecutorFacade() {
        taskExecutorMap = new ConcurrentHashMap<>();
        taskFactoryPluginManager = new TaskFactoryPluginManager();
    }

    public static TaskExecutorFacade getInstance() {
        if (instance == null) {
            synchronized (TaskExecutorFacade.class) {
                if (instance == null) {
                    instance = new TaskExecutorFacade();
                }
            }
        }
        return instance;
    }

    public void execute(int namespace, int accountType, String accountId, String syncType, List<BizModel> models) {
        execute(namespace, accountType, accountId, syncType, models, false, "");
    }

    public void execute(int namespace, int accountType, String accountId, String syncType, List<BizModel> models, boolean needBroadcast, String taskId) {
        // A null or empty sync type throws in debug builds and is silently dropped in release
        // builds.
        if (TextUtils.isEmpty(syncType)) {
            if (Env.isDebug()) {
                throw new RuntimeException("syncDataType is null");
            }
            return;
        }
        TaskExecutor taskExecutor = getTaskExecutor(namespace, accountType, accountId, syncType);
        taskExecutor.execute(models, needBroadcast, taskId);
    }

    private TaskExecutor getTaskExecutor(int namespace, int accountType, String accountId, String syncDataType) {
        String key = KeyGenerator.generate(namespace, accountType, accountId, syncDataType);
        TaskExecutor taskExecutor = taskExecutorMap.get(key);
        // Checked again under the class lock, so two threads asking for the same key build only
        // one executor, whose constructor starts its consumer.
        if (taskExecutor == null) {
            synchronized (TaskExecutorFacade.class) {
                taskExecutor = taskExecutorMap.get(key);
                if (taskExecutor == null) {
                    taskExecutor = new TaskExecutor(namespace, accountType,accountId, syncDataType, taskFactoryPluginManager);
                    taskExecutorMap.put(key, taskExecutor);
                }
            }
        }
        return taskExecutor;
    }

    public void registerTaskFactory(BaseTaskFactory taskFactory) {
        taskFactoryPluginManager.registerTaskFactory(taskFactory);
    }
}
