// Stand-in for the DinamicX templating SDK (not served by any registry).
package com.taobao.android.dinamicx.expression.event;

/** An event that a template fires (click, exposure, ...), by id. */
public class DXEvent {
    private final long eventId;

    public DXEvent(long eventId) {
        this.eventId = eventId;
    }

    public long getEventId() {
        return eventId;
    }
}
