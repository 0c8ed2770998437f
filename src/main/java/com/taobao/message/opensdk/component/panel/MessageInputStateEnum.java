package com.taobao.message.opensdk.component.panel;

/**
 * Which panel is open under a chat's input: none, expressions, more tools, the soft keyboard or voice.
 */
public enum MessageInputStateEnum {
    VIEW_NONE,
    VIEW_EXPRESSION,
    VIEW_MORE,
    VIEW_SOFTINPUT,
    VIEW_VOICE
}
