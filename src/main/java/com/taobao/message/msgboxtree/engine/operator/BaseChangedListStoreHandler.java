/*
 * Saves side data derived from each result that comes back through the chain, and leaves the
 * result itself untouched. For each item, transform derives a list, store saves that list when it
 * is non-empty, and the original item is then forwarded. Completion and errors pass straight
 * through.
 */
package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;

import java.util.List;

public abstract class BaseChangedListStoreHandler<TD, CD, SITEM> implements TaskHandler<TD, CD> {
    /**
     * Declared final, so subclasses change behaviour only through transform and store.
     */
    @Override
    public final void execute(Task<TD> task, TaskObserver<CD> taskObserver, ExecuteContext context, CallContext callContext) {
        context.next(new TaskObserver<CD>() {
            @Override
            public void onData(CD cd, DataInfo dataInfo) {
                List<SITEM> list = transform(cd, dataInfo);
                if (list != null && !list.isEmpty()) {
                    // Storing runs before forwarding, so downstream observers get the item only
                    // after its list is saved. A null or empty list skips store.
                    store(list);
                }

                // The item is forwarded even when nothing was stored. Store still runs when there
                // is no observer.
                if (taskObserver != null) {
                    taskObserver.onData(cd, dataInfo);
                }
            }

            @Override
            public void onCompleted() {
                if (taskObserver != null) {
                    taskObserver.onCompleted();
                }
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                if (taskObserver != null) {
                    taskObserver.onError(code, msg, extra);
                }
            }
        });
    }

    /**
     * May return null or an empty list to skip storing for this item.
     */
    protected abstract List<SITEM> transform(CD cd, DataInfo dataInfo);

    protected abstract void store(List<SITEM> var);

}
