/*
 * Receives an Event of any payload type and returns a boolean; MessageView keeps a list of these.
 */
package com.taobao.message.uicommon.listener;

import com.taobao.message.uicommon.model.Event;

/**
 * Event Listener
 *
 */
public interface EventListener {
    boolean onEvent(Event<?>  event);
}
