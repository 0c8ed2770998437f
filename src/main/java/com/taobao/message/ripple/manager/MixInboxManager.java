package com.taobao.message.ripple.manager;

/**
 * Holder of an account's mixed inboxes, handed to message handlers (QuickFindMessageHandler).
 */
public class MixInboxManager {
}
