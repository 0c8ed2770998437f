/*
 * Maps integer protocol types to sync task classes; registering a type again overwrites its class,
 * and an unregistered type yields null.
 */
package com.taobao.message.ripple.sync.task;

import android.util.SparseArray;

public class MessageSyncTaskMapper {
    private SparseArray<Class<? extends BaseMessageSyncTask>> typeToTaskMap = new SparseArray<>();

    public void registerMap(Integer type, Class<? extends BaseMessageSyncTask> taskClass) {
        typeToTaskMap.put(type, taskClass);
    }

    public Class<? extends BaseMessageSyncTask> getTaskClassByType(Integer type){
        return typeToTaskMap.get(type);
    }
}
