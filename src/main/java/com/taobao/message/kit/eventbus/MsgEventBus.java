package com.taobao.message.kit.eventbus;

import de.greenrobot.event.EventBus;

/**
 * The message SDK's own event bus, apart from the app's default one.
 */
public class MsgEventBus {

    private static final EventBus EVENT_BUS = new EventBus();

    public static EventBus obtain() {
        return EVENT_BUS;
    }
}
