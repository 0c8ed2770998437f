/*
 * Singly linked FIFO of PendingPost nodes chained through their next field, with every method
 * synchronized on the queue. enqueue appends at the tail and wakes any waiters, and poll takes
 * from the head and returns null when the queue is empty. The timed poll waits at most once for an
 * item before polling.
 */
package com.zalnotra.android.trade.kit.event;

public final class PendingPostQueue {
    private PendingPost head;
    private PendingPost tail;

    synchronized void enqueue(PendingPost pendingPost) {
        if (pendingPost == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else if (head == null) {
            head = tail = pendingPost;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            // Clearing tail when the last node leaves keeps head and tail either both null or both
            // set, which enqueue relies on.
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }

    synchronized PendingPost poll(int maxMillisToWait) throws InterruptedException {
        if (head == null) {
            // There is only one wait, so a timeout or an early wakeup on an empty queue returns
            // null. A value of 0 waits until notified, with no time limit.
            wait(maxMillisToWait);
        }
        return poll();
    }

}
