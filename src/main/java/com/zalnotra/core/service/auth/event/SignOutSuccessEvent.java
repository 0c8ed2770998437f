/*
 * Event type with no payload that marks a completed sign-out.
 */
package com.zalnotra.core.service.auth.event;

import com.zalnotra.core.eventbus.events.Event;

public class SignOutSuccessEvent extends Event {
}
