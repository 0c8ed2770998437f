package com.taobao.message.kit.lock;

/**
 * Lets a thread wait for an asynchronous callback: tryWait() blocks until tryNotify() (or the timeout in ms).
 */
public class AsyncToSyncLock {

    private boolean notified;

    public synchronized void tryWait() {
        while (!notified) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public synchronized void tryWait(long timeout) {
        long end = System.currentTimeMillis() + timeout;
        long left = timeout;
        while (!notified && left > 0) {
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            left = end - System.currentTimeMillis();
        }
    }

    public synchronized void tryNotify() {
        notified = true;
        notifyAll();
    }
}
