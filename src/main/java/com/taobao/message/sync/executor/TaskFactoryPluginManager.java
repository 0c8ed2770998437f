/*
 * Turns a list of biz models into tasks by matching each model to a registered factory, checking
 * factories in registration order. Consecutive models that the same factory accepts are batched
 * into one createTasks call. Every resulting task is stamped with the caller's namespace, account
 * and sync data type, and with the batch it came from.
 */
package com.taobao.message.sync.executor;

import com.taobao.message.sync.executor.inter.BaseTask;
import com.taobao.message.sync.executor.inter.BaseTaskFactory;

import java.util.ArrayList;
import java.util.List;

public class TaskFactoryPluginManager {
    private static final String TAG = "TaskFactoryPluginManager";
    private List<BaseTaskFactory> taskFactories;

    public TaskFactoryPluginManager() {
        taskFactories = new ArrayList<>();
    }

    public void registerTaskFactory(BaseTaskFactory factory) {
        if (factory == null) {
            return;
        }
        taskFactories.add(factory);
    }

    public List<BaseTask> getTasks(int namespace, int accountType, String accountId, String syncDataType, List<BizModel> models) {
        // Returns null for no models, otherwise a list that is empty when no factory matches.
        if (models == null || models.isEmpty()) {
            return null;
        }
        List<BaseTask> ret = new ArrayList<>();
        BaseTaskFactory currentFactory = null;
        List<BizModel> currentBizModels = new ArrayList<>();
        for (BizModel model : models) {
            // An open batch keeps growing while its factory accepts the next model, even if an
            // earlier-registered factory would also match. On a mismatch the batch becomes tasks
            // and a fresh list is started, because those tasks now hold the old list. Example: A
            // accepts x and B accepts y; models x1, x2, y1, x3 give A([x1, x2]), B([y1]), A([x3]).
            if (currentFactory != null) {
                if (currentFactory.isSupportType(namespace, accountType, accountId, model)) {
                    currentBizModels.add(model);
                    continue;
                } else {
                    List<BaseTask> tasks = currentFactory.createTasks(currentBizModels);
                    if (tasks != null && !tasks.isEmpty()) {
                        for (BaseTask task : tasks) {
                            task.setNamespace(namespace);
                            task.setAccountType(accountType);
                            task.setAccountId(accountId);
                            task.setSyncDataType(syncDataType);
                            task.setBizModels(currentBizModels);
                        }
                        ret.addAll(tasks);
                    }
                    currentFactory = null;
                    currentBizModels = new ArrayList<>();
                }
            }

            for (BaseTaskFactory factory : taskFactories) {
                if (factory.isSupportType(namespace, accountType, accountId, model)) {
                    currentFactory = factory;
                    break;
                }
            }
            // A model that no factory accepts is dropped.
            if (currentFactory != null) {
                currentBizModels.add(model);
            }
        }
        // Flushes the last open batch.
        if (currentFactory != null && !currentBizModels.isEmpty()) {
            List<BaseTask> tasks = currentFactory.createTasks(currentBizModels);
            if (tasks != null && !tasks.isEmpty()) {
                for (BaseTask task : tasks) {
                    task.setNamespace(namespace);
                    task.setAccountType(accountType);
                    task.setAccountId(accountId);
                    task.setSyncDataType(syncDataType);
                    task.setBizModels(currentBizModels);
                }
                ret.addAll(tasks);
            }
        }
        return ret;
    }
}
