/*
 * Rejects every task for one fixed account and sync type until SyncDataSource reports that pair's
 * status as INIT_STATUS_SUCCESS; the task itself is not inspected.
 */
package com.taobao.message.sync.common.filter;

import com.taobao.message.sync.common.TaskFilter;
import com.taobao.message.sync.datasource.SyncDataSource;
import com.taobao.message.sync.executor.inter.BaseTask;

public class InitTaskFilter implements TaskFilter<BaseTask> {

    private int namespace;
    private int accountType;
    private String accountId;
    private String syncDataType;

    public InitTaskFilter(int namespace, int accountType, String accountId, String syncDataType){
        this.namespace = namespace;
        this.accountType = accountType;
        this.accountId = accountId;
        this.syncDataType = syncDataType;
    }

    @Override
    public boolean filter(BaseTask data) {
        // isInitSuccess creates a default model with INIT_STATUS_FAILED when none exists, so a
        // type never initialized is filtered out.
        return !SyncDataSource.getInstance().isInitSuccess(namespace, accountType, accountId, syncDataType);
    }
}
