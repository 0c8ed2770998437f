/*
 * Runnable base that carries a name, which pool block reports print.
 */
package com.zalnotra.android.threadpool;

public abstract class TRunnable implements Runnable {
    public String taskName;

    public TRunnable(String taskName) {
        this.taskName = taskName;
    }
}
