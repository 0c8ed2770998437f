/*
 * isSupportType claims a model for this factory; createTasks turns a run of claimed models into
 * tasks.
 */
package com.taobao.message.sync.executor.inter;

import androidx.annotation.NonNull;

import com.taobao.message.sync.executor.BizModel;

import java.util.List;

public interface BaseTaskFactory {
    boolean isSupportType(int namespace, int accountType, String accountId, @NonNull BizModel model);
    List<BaseTask> createTasks(@NonNull List<BizModel> models);
}
