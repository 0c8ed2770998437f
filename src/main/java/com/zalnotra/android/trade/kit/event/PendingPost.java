/*
 * Queue node for one delivery, holding the event, its subscription, an optional callback and the
 * link to the next node, backed by a static free list for reuse. obtainPendingPost takes the most
 * recently released node and overwrites all four fields, or allocates a new node when the pool is
 * empty. releasePendingPost clears a node and returns it to the pool. Both methods synchronize on
 * the pool list.
 */
package com.zalnotra.android.trade.kit.event;

import java.util.ArrayList;
import java.util.List;

public final class PendingPost {
    private final static List<PendingPost> pendingPostPool = new ArrayList<PendingPost>();
    Event event;
    Subscription subscription;
    EventCallback callback;
    PendingPost next;

    private PendingPost(Event event, Subscription subscription, EventCallback callback) {
        this.event = event;
        this.subscription = subscription;
        this.callback = callback;
    }

    static PendingPost obtainPendingPost(Subscription subscription, Event event, EventCallback callback) {
        synchronized (pendingPostPool) {
            int size = pendingPostPool.size();
            if (size > 0) {
                // Removing from the end of the ArrayList avoids shifting the remaining elements.
                PendingPost pendingPost = pendingPostPool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.callback = callback;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(event, subscription, callback);
    }

    static void releasePendingPost(PendingPost pendingPost) {
        // Fields are cleared before pooling so that an idle node keeps no event, subscription or
        // callback reachable.
        pendingPost.event = null;
        pendingPost.subscription = null;
        pendingPost.callback = null;
        pendingPost.next = null;
        synchronized (pendingPostPool) {
            // Don't let the pool grow indefinitely
            if (pendingPostPool.size() < 10000) {
                pendingPostPool.add(pendingPost);
            }
        }
    }
}
