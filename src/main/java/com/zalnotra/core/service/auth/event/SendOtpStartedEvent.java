/*
 * Event type with no payload that marks the start of sending an OTP.
 */
package com.zalnotra.core.service.auth.event;

import com.zalnotra.core.eventbus.events.Event;

public class SendOtpStartedEvent extends Event {
}
