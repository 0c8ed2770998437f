/*
 * Base for sync tasks that receive one parsed protocol payload through setData before they
 * execute.
 */
package com.taobao.message.ripple.sync.task;

import com.taobao.message.kit.procotol.ProtocolInfo;
import com.taobao.message.sync.executor.inter.BaseTask;

public abstract class BaseMessageSyncTask extends BaseTask {
    protected ProtocolInfo data;
    public void setData(ProtocolInfo data) {
        this.data = data;
    }
}
