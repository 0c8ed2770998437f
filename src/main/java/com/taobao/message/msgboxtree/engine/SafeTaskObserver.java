/*
 * Forwards callbacks to a wrapped observer and stops anything from passing after onCompleted or
 * onError. The first terminal call sets finishFlag. Later calls are dropped, or in a debug build
 * with checking enabled they throw a RuntimeException. The wrapped observer may be null, in which
 * case callbacks are just swallowed.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.inter.service.listener.DataInfo;
import com.taobao.message.kit.util.Env;

public class SafeTaskObserver<T> implements TaskObserver<T> {
    /**
     * volatile so that a finish set on one thread is seen by callbacks arriving on another.
     */
    private volatile boolean finishFlag = false;
    private TaskObserver observer;
    private volatile boolean needCheckFinish = true;

    public SafeTaskObserver() {
    }

    public SafeTaskObserver(TaskObserver taskObserver) {
        this.observer = taskObserver;
    }

    /**
     * Passing false makes late callbacks drop silently even in debug builds.
     */
    protected void enableCheckFinish(boolean flag) {
        needCheckFinish = flag;
    }

    @Override
    public void onData(T entity, DataInfo info) {
        // onData never sets finishFlag, so any number of data calls may come before one terminal
        // call.
        if (finishFlag) {
            if (needCheckFinish && Env.isDebug()) {
                throw new RuntimeException("finish!!! onData");
            }
            return;
        }
        if (observer != null) {
            observer.onData(entity, info);
        }
    }

    @Override
    public void onCompleted() {
        if (finishFlag) {
            if (needCheckFinish && Env.isDebug()) {
                throw new RuntimeException("finish!!!");
            }
            return;
        }
        finishFlag = true;
        if (observer != null) {
            observer.onCompleted();
        }
    }

    @Override
    public void onError(String code, String message, Object extra) {
        if (finishFlag) {
            if (needCheckFinish && Env.isDebug()) {
                throw new RuntimeException("finish!!!");
            }
            return;
        }
        finishFlag = true;
        if (observer != null) {
            observer.onError(code, message, extra);
        }
    }

    public TaskObserver<T> getObserver() {
        return observer;
    }
}
