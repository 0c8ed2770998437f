/*
 * Test applied to an Event, attached to a registration through EventRegisterOption.
 */
package com.zalnotra.android.trade.kit.event;

public interface EventFilter {
    boolean filterEvent(Event event);
}
