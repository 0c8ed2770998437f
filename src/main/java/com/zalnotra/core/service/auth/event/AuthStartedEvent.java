/*
 * Event type with no payload, posted as the auth-started signal.
 */
package com.zalnotra.core.service.auth.event;

import com.zalnotra.core.eventbus.events.Event;

public class AuthStartedEvent extends Event {
}
