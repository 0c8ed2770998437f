/*
 * Hands out one process-wide greenrobot EventBus, created lazily on the first obtain call.
 */
package com.zalnotra.core.eventbus;

import de.greenrobot.event.EventBus;

public class LazadaEventBus {

    private static volatile EventBus EVENT_BUS;
    public static final int PRIORITY_HIGHEST = 100;

    public static EventBus obtain() {
        if (EVENT_BUS == null) {
            synchronized (LazadaEventBus.class) {
                // Rechecked under the lock so racing threads build only one bus; it swallows
                // subscriber exceptions silently.
                if (EVENT_BUS == null) {
                    EVENT_BUS = EventBus.builder().logNoSubscriberMessages(true).logSubscriberExceptions(false).throwSubscriberException(false).build();
                }
            }
        }
        return EVENT_BUS;
    }
}
