/*
 * Event type with no payload that marks the start of OTP verification.
 */
package com.zalnotra.core.service.auth.event;

import com.zalnotra.core.eventbus.events.Event;

public class VerifyOtpStartedEvent extends Event {
}
