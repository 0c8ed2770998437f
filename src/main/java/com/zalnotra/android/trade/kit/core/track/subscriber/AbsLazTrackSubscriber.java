package com.zalnotra.android.trade.kit.core.track.subscriber;

import com.zalnotra.android.trade.kit.core.track.LazTrackEvent;
import com.zalnotra.android.trade.kit.event.EventResult;
import com.zalnotra.android.trade.kit.event.EventSubscriber;
import com.zalnotra.android.trade.kit.event.ThreadMode;

/**
 * Abstract subscriber for processing LazTrackEvent. Business componentc Callback for tracking
 * events. {@link LazTrackEvent}
 */
public abstract class AbsLazTrackSubscriber implements EventSubscriber<LazTrackEvent> {

	@Override
	public EventResult handleEvent(LazTrackEvent event) {
		if (!canHandleThisEvent(event)) {
			return EventResult.FAILURE;
		}
		return onHandleEvent(event);
	}

	/**
	 * BackgroundThread: a post from the main thread is queued on BackgroundPoster, and any other
	 * post runs on the posting thread.
	 */
	@Override
	public ThreadMode getThreadMode() {
		return ThreadMode.BackgroundThread;
	}

	/**
	 * Check whether this subscriber can handle the event.
	 *
	 * @param event event posted
	 * @return if null, return false.
	 */
	protected boolean canHandleThisEvent(LazTrackEvent event) {
		return event != null;
	}

	/**
	 * Handle LazTrackEvent, if canHandleThisEvent return true
	 *
	 * @param event LazTrackEvent
	 * @return result of this event
	 */
	protected abstract EventResult onHandleEvent(LazTrackEvent event);
}
