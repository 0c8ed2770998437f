/*
 * Re-runs MessageDataInit for the identifier given at construction, then passes the same observer
 * on to the next handler in the chain.
 */
package com.taobao.message.platform.task.action;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.platform.init.MessageDataInit;

/**
 * Description : 同步执行刷新
 */

public class SyncRefreshActionHandler implements TaskHandler {

    private String mIdentifity;

    public SyncRefreshActionHandler(String identifity){
        this.mIdentifity = identifity;
    }

    @Override
    public void execute(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
        if(task.getData() != null && task.getData() instanceof Integer){
            int dataType = (int) task.getData();
        }
        // Init is called before executeContext.next, so the chain continues only after this call
        // returns.
        MessageDataInit.init(mIdentifity, true, 1);
        executeContext.next(observer);
    }
}
