package com.taobao.message.kit.core;

/**
 * Unit of work handed to the SDK's schedulers and thread pools; subclasses put the work in execute().
 */
public abstract class BaseMsgRunnable implements Runnable {

    @Override
    public void run() {
        execute();
    }

    protected abstract void execute();
}
