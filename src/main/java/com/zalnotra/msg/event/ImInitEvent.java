package com.zalnotra.msg.event;

/**
 * im init successful
 */
public class ImInitEvent {
}
