package com.zalnotra.msg.event;

/**
 * Update unread count.
 */
public class UpdateUnreadEvent {
}
