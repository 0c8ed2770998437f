package com.zalnotra.core.eventbus.events;

/**
 * Base of the events posted on LazadaEventBus.
 */
public abstract class Event {
}
