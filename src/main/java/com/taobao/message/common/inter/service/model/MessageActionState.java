package com.taobao.message.common.inter.service.model;

/**
 * Outcome of an action (read, delete ...) on one message, as listed to the action's listener.
 */
public class MessageActionState {
}
