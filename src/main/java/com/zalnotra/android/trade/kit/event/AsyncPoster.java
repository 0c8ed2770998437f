/*
 * Each enqueue adds one pending post and submits one run of this object to the event center's
 * executor. Each run takes one post off the queue and invokes its subscriber, so posts may run in
 * parallel and finish out of order.
 */
package com.zalnotra.android.trade.kit.event;

public class AsyncPoster implements Runnable {
	private final PendingPostQueue queue;
	private final EventCenter eventCenter;

	AsyncPoster(EventCenter delivery) {
		this.eventCenter = delivery;
		queue = new PendingPostQueue();
	}

	public void enqueue(Subscription subscription, Event event, EventCallback callback) {
		PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event, callback);
		queue.enqueue(pendingPost);
		eventCenter.getExecutorService().execute(this);
	}

	@Override
	public void run() {
		PendingPost pendingPost = queue.poll();
		if (pendingPost == null) {
			// Runs and enqueues pair one to one, so an empty queue here breaks that pairing.
			throw new IllegalStateException("No pending post available");
		}
		eventCenter.invokeSubscriber(pendingPost);
	}
}
