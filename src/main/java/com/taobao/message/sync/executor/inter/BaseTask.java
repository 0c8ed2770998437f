/*
 * Base for a unit of sync work tied to one account and sync data type; subclasses supply execute.
 * TaskFactoryPluginManager fills the account fields and biz models after a factory creates the
 * task, and TaskExecutor sets the broadcast flag and task id. After execution, the highest sync id
 * of its models is what gets saved.
 */
package com.taobao.message.sync.executor.inter;

import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.common.filter.LoginDataProvider;
import com.taobao.message.sync.executor.BizModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号维度
 */

public abstract class BaseTask implements LoginDataProvider {
    protected int namespace;
    protected String accountId;
    protected int accountType;
    protected String syncDataType;
    protected boolean needBroadcast = false;
    protected List<BizModel> bizModels;
    protected String taskId;

    @Override
    public int getNamespace() {
        return namespace;
    }

    public void setNamespace(int namespace) {
        this.namespace = namespace;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    @Override
    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getSyncDataType() {
        return syncDataType;
    }

    public void setSyncDataType(String syncDataType) {
        this.syncDataType = syncDataType;
    }

    public boolean isNeedBroadcast() {
        return needBroadcast;
    }

    public void setNeedBroadcast(boolean needBroadcast) {
        this.needBroadcast = needBroadcast;
    }

    public List<BizModel> getBizModels() {
        return bizModels;
    }

    public void setBizModels(List<BizModel> bizModels) {
        this.bizModels = bizModels;
    }

    /**
     * Starts at -1 and keeps the largest sync id, so null or empty models give -1, which
     * TaskExecutor treats as nothing to save.
     */
    public long getMaxSyncId() {
        long ret = -1;
        if (bizModels == null || bizModels.isEmpty()) {
            return ret;
        }
        for (BizModel bizModel : bizModels) {
            if (bizModel.getSyncId() > ret) {
                ret = bizModel.getSyncId();
            }
        }
        return ret;
    }

    /**
     * Null when no models were set, otherwise the ids in model order; used in log and error
     * messages.
     */
    public List<Long> getSyncIds(){
        if (bizModels == null) {
            return null;
        }
        List<Long> ret = new ArrayList<>();
        for (BizModel bizModel : bizModels) {
            ret.add(bizModel.getSyncId());
        }
        return ret;
    }

    public abstract void execute(TaskContext context);

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public String getUserId() {
        // A null account id becomes the string "null" here.
        return String.valueOf(accountId);
    }
}
