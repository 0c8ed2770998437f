package com.taobao.message.ripple.udm;

/**
 * Message.getType() values: IM (0) is a chat message, whose body is a ChatMessageBody.
 */
public enum MessageTypeEnum {
    IM(0);

    private final int value;

    MessageTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
