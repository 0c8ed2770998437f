/*
 * Hooks called once per subscriber for a posted event, either with that subscriber's result or, if
 * handling threw, with only the subscriber.
 */
package com.zalnotra.android.trade.kit.event;

public interface EventCallback<T extends EventResult> {
	
	void onEventComplete(T result, EventSubscriber subscriber);

	void onEventException(EventSubscriber subscriber);

}
