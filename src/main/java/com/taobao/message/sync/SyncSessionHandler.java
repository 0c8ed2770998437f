/*
 * Hook kept by MessageSyncFacade; syncSession receives a TaskContext that it can finish with
 * onComplete or onError.
 */
package com.taobao.message.sync;

import com.taobao.message.sync.common.TaskContext;

public interface SyncSessionHandler {


    void syncSession(int namespace, int accountType, String accountId, TaskContext context) ;


    void clearFlag(int namespace, int accountType, String accountId);


}
