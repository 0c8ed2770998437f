/*
 * Runs the rest of the chain under one lock per handler instance. execute takes the lock before
 * calling next, and the wrapping observer releases it when completion or an error arrives. Data
 * passes straight through.
 */
package com.taobao.message.msgboxtree.engine.operator;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.SafeTaskObserver;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskHandler;
import com.taobao.message.msgboxtree.engine.TaskObserver;

import java.util.concurrent.locks.ReentrantLock;

public class SynchronizedHandler implements TaskHandler {
    private static final String TAG = "SynchronizedHandler";

    /**
     * Held from execute until the chain reports completion or an error, so a call from another
     * thread blocks in execute until then.
     */
    private ReentrantLock mLock = new ReentrantLock();

    @Override
    public void execute(Task task, TaskObserver taskObserver, ExecuteContext executeContext, CallContext callContext) {

        mLock.lock();
        executeContext.next(new SafeTaskObserver(taskObserver) {

            @Override
            public void onData(Object o, DataInfo dataInfo) {
                super.onData(o, dataInfo);
            }

            @Override
            public void onCompleted() {
                // The lock is released before the observer is told, so a waiting call may start
                // before this callback returns.
                mLock.unlock();
                super.onCompleted();
            }

            @Override
            public void onError(String code, String msg, Object extra) {
                mLock.unlock();
                super.onError(code, msg, extra);
            }
        });
    }
}
