/*
 * Event identified only by an integer id; it carries no parameter, and getParam always returns
 * null.
 */
package com.zalnotra.android.trade.kit.event;

public final class SimpleEvent implements Event {
    private int eventId;
    public SimpleEvent(int eventId) {
        this.eventId = eventId;
    }

    @Override
    public int getEventId() {
        return eventId;
    }

    @Override
    public Object getParam() {
        return null;
    }
}
