/*
 * Turns one conversion step into a link of the handler chain. execute passes context.next an inner
 * observer, so the next handler's results come back here as SRC. Each result is run through action
 * and the converted DIST and DataInfo go to the caller's observer. Completion and errors are
 * forwarded unchanged.
 */
package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.ExecuteStore;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;
import com.taobao.message.msgboxtree.util.Pair;

/**
 *
 * 转换handler,由子类实现action，当前类默认执行next，子类无需实现handler，直接实现action即可，action将是传递链路，有输入有输出，返回值为null则抛出异常
 *
 */
public abstract class ActionHandler<TD, DIST, SRC> implements TaskHandler<TD, DIST> {
    /**
     * 实现的行动
     * @param task
     * @param store
     * @param var 经过上游转换后的数据
     * @param dataInfo
     * @return
     */
    protected abstract Pair<DIST, DataInfo> action(Task<TD> task, ExecuteStore store, SRC var, DataInfo dataInfo, CallContext callContext);

    @Override
    public void execute(Task<TD> task, TaskObserver<DIST> taskObserver, ExecuteContext context, CallContext callContext) {
        // Output of the next handler arrives in this observer; only onData converts anything.
        context.next(new TaskObserver<SRC>() {
            @Override
            public void onData(SRC src, DataInfo dataInfo) {
                // With no observer, action is never called, so its side effects happen only when
                // someone listens.
                if (taskObserver != null) {
                    Pair<DIST, DataInfo> pair = null;
                    try {
                        // Any exception thrown by action leaves onData and reaches whoever
                        // delivered the data.
                        pair = action(task, context.getStore(), src, dataInfo, callContext);
                    } catch (Exception e) {
                        throw e;
                    }
                    // Only a null pair is rejected. A pair holding a null value is forwarded as
                    // is, which is why ContentListConvertHandler and SingleContentConvertHandler
                    // return such pairs instead of null.
                    if (pair == null) {
                        throw new IllegalArgumentException("pair: null.");
                    }
                    taskObserver.onData(pair.first, pair.second);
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
}
