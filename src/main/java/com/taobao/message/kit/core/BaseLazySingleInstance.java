package com.taobao.message.kit.core;

/**
 * Singleton whose costly set-up (costlyIdempotentOperation) runs once, on the first getLazy() call.
 */
public abstract class BaseLazySingleInstance<T> {

    private volatile T mInstance;

    public T getLazy() {
        if (mInstance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    mInstance = costlyIdempotentOperation();
                }
            }
        }
        return mInstance;
    }

    protected abstract T costlyIdempotentOperation();
}
