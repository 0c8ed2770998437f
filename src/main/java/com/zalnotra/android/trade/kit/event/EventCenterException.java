package com.zalnotra.android.trade.kit.event;

/**
 * Thrown by {@link EventCenter} when it is used against its posting rules.
 */
public class EventCenterException extends RuntimeException {

    public EventCenterException(String detailMessage) {
        super(detailMessage);
    }
}
