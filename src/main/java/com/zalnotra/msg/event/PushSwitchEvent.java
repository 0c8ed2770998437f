package com.zalnotra.msg.event;

/**
 * Push switch event.
 */
public class PushSwitchEvent {
}
