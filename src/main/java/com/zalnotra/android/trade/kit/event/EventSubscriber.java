/*
 * Handler for one event type that also names the ThreadMode it wants to run on.
 */
package com.zalnotra.android.trade.kit.event;

public interface EventSubscriber<T extends Event> {
    EventResult handleEvent(T event);
    ThreadMode getThreadMode();
}
