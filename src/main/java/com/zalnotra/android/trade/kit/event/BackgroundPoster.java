/*
 * Delivers queued posts one at a time on a single executor task. Enqueue starts a worker only when
 * none is running, and the worker drains the queue in order until it finds it empty. The
 * executorRunning flag is checked and set under this object's lock, so at most one worker is
 * active at a time.
 */
package com.zalnotra.android.trade.kit.event;

import android.util.Log;

/**
 * Posts events in background.
 * 基于队列
 */
public class BackgroundPoster implements Runnable {

    private final PendingPostQueue queue;
    private final EventCenter eventCenter;
    private volatile boolean executorRunning;

    BackgroundPoster(EventCenter eventCenter) {
        this.eventCenter = eventCenter;
        queue = new PendingPostQueue();
    }

    public void enqueue(Subscription subscription, Event event, EventCallback callback) {
        // 放入队列的实体，为PendingPost
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event, callback);
        synchronized (this) {
            queue.enqueue(pendingPost);
            // Because the flag is checked and set under the lock, a post added while the worker is
            // finishing is either picked up by that worker or starts a new one.
            if (!executorRunning) {
                executorRunning = true;
                eventCenter.getExecutorService().execute(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            try {
                while (true) {
                    // Waiting up to one second lets posts that arrive shortly afterwards be
                    // handled by the same worker instead of starting a new one.
                    PendingPost pendingPost = queue.poll(1000); //如果没有任务，超时1s，避免cpu空转贼耗电
                    if (pendingPost == null) {
                        synchronized (this) {
                            //多次查询一个都没有
                            pendingPost = queue.poll();
                            if(pendingPost == null) {
                                executorRunning = false;
                                return;
                            }
                        }
                    }
                    eventCenter.invokeSubscriber(pendingPost);
                }
            } catch (InterruptedException e) {
                Log.w("Event", Thread.currentThread().getName() + " was interrupted", e);
            }
        } finally {
            // The flag is cleared on every exit, including an interrupt, so the next enqueue can
            // start a fresh worker.
            executorRunning = false;
        }
    }
}
