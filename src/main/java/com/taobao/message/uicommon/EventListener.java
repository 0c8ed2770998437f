/*
 * Callback that receives an Event of any payload type and returns a boolean.
 */
package com.taobao.message.uicommon;

import com.taobao.message.uicommon.model.Event;

public interface EventListener {
    boolean onEvent(Event<?>  event);
}
