package com.taobao.message.ripple.udm;

/**
 * Message.getType() values.
 */
public enum MessageTypeEnum {
    IM(1);

    private final int value;

    MessageTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
