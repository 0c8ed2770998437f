/*
 * Holds back the final signal until a set number of signals has arrived. Each pending unit of work
 * calls increment, and each completion or error from that work decrements the counter. The counter
 * starts at zero, so after n increments the result is forwarded on the (n+1)th signal. For
 * example, with two increments, the third completion or error is forwarded. If any signal was an
 * error, an error is forwarded, using the details of the last error received.
 */
package com.taobao.message.msgboxtree.engine.helper;

import com.taobao.message.common.inter.service.model.CallContext;
import com.taobao.message.msgboxtree.engine.ExecuteContext;
import com.taobao.message.msgboxtree.engine.Task;
import com.taobao.message.msgboxtree.engine.TaskObserver;

public class CountDownProcessObserver<T> extends ProcessObserver<T> {

    private volatile int count = 0;
    private boolean hasError = false;
    private String errCode;
    private String errMsg;
    private Object errObj;

    public CountDownProcessObserver(Task task, TaskObserver observer, ExecuteContext executeContext, CallContext callContext) {
        super(task, observer, executeContext, callContext);
    }

    @Override
    public synchronized void onCompleted() {
        decrement();
    }

    @Override
    public synchronized void onError(String errCode, String errMsg, Object extra) {
        hasError = true;
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.errObj = extra;
        decrement();
    }

    public synchronized void increment() {
        this.count++;
    }

    private synchronized void decrement() {
        this.count--;
        // Forwarding happens only once the count drops below zero and an observer exists.
        if(count < 0 && getObserver() != null) {
            if(hasError) {
                super.onError(errCode, errMsg, errObj);
            } else {
                super.onCompleted();
            }
        }

    }

}
