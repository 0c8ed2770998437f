package com.taobao.message.ripple.udm;

/**
 * Paging direction from a cursor: towards newer or older messages.
 */
public enum DirectionEnum {
    NEW,
    OLD
}
