/*
 * Common base for sync tasks. It holds the account key that the login-status filter reads through
 * the LoginDataProvider getters, plus a first-sync flag that SyncWorker sets before queuing. The
 * actual work is left to execute, which the worker's consumer calls.
 */
package com.taobao.message.sync.sdk.worker.task;

import com.taobao.message.sync.common.TaskContext;
import com.taobao.message.sync.common.filter.LoginDataProvider;

public abstract class BaseSyncTask <T extends IMergeTask> implements LoginDataProvider, IMergeTask<T> {

    protected int namespace ;

    protected int accountType ;

    /**
     * 账户Id，（这里是登录账号，非商品维度的accountId）
     */
    protected String accountId ;

    protected boolean isFirstSync ;

    protected BaseSyncTask(int namespace, int accountType, String accountId) {
        this.namespace = namespace;
        this.accountType = accountType;
        this.accountId = accountId;
    }

    public void setFirstSync(boolean firstSync) {
        isFirstSync = firstSync;
    }

    @Override
    public int getNamespace() {
        return namespace;
    }

    @Override
    public int getAccountType() {
        return accountType;
    }

    @Override
    public String getUserId() {
        // Returns the login accountId as the user id.
        return accountId;
    }

    public abstract void execute(TaskContext context);
}
