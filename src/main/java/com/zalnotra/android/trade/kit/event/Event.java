/*
 * Minimal event contract: an integer id that routes the event to subscribers, and an untyped
 * parameter payload.
 */
package com.zalnotra.android.trade.kit.event;

public interface Event {

    int getEventId();

    Object getParam();
}
