/*
 * Delivers queued subscriber invocations on a Handler's Looper thread in time-limited batches.
 * enqueue wraps each delivery in a pooled PendingPost and adds it to the queue, and sends a
 * message only when no drain is already pending. handleMessage then empties the queue, calling
 * EventCenter.invokeSubscriber for each entry. The handlerActive flag records that a drain message
 * is pending or running, so later enqueues only append to the queue.
 */
package com.zalnotra.android.trade.kit.event;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class HandlerPoster extends Handler {
    private final PendingPostQueue queue;
    /**
     * Time budget per message in milliseconds; once a drain reaches it, the handler posts a new
     * message to itself so the Looper can run other work in between.
     */
    private final int maxMillisInsideHandleMessage;
    private final EventCenter eventCenter;
    private boolean handlerActive;

    HandlerPoster(EventCenter eventCenter, Looper looper, int maxMillisInsideHandleMessage) {
        super(looper);
        this.eventCenter = eventCenter;
        this.maxMillisInsideHandleMessage = maxMillisInsideHandleMessage;
        queue = new PendingPostQueue();
    }

    void enqueue(Subscription subscription, Event event, EventCallback callback) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event, callback);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!handlerActive) {
                handlerActive = true;
                if (!sendMessage(obtainMessage())) {
                    throw new RuntimeException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PendingPost pendingPost = queue.poll();
                if (pendingPost == null) {
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingPost = queue.poll();
                        // The flag is cleared while holding the same lock that enqueue takes. A
                        // concurrent enqueue therefore either added its item before this poll, or
                        // sees the flag as false and sends a fresh message, so no item is left
                        // waiting.
                        if (pendingPost == null) {
                            handlerActive = false;
                            return;
                        }
                    }
                }

                eventCenter.invokeSubscriber(pendingPost);


                long timeInMethod = SystemClock.uptimeMillis() - started;
                // For example, with a 10 ms budget and a drain that started at 1000, the first
                // invocation finishing at or after 1010 ends this batch and leaves the rest for
                // the next message.
                if (timeInMethod >= maxMillisInsideHandleMessage) {
                    if (!sendMessage(obtainMessage())) {
                        throw new RuntimeException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // The flag stays true only when a follow-up message was sent. When the handler
            // returns, or a subscriber throws, it drops to false so the next enqueue starts a new
            // drain.
            handlerActive = rescheduled;
        }
    }

}
