/*
 * Serializable base model for a chat message layout. It stores an int card type, and 0 means the
 * text card.
 */
package com.taobao.message.common.inter.service.model.pdo.layout;

import java.io.Serializable;

public class ChatMessageLayout implements Serializable {
    /**
     * The only card type defined here. Any other int can still be stored in messageLayoutCardType.
     */
    public static final int MESSAGE_LAYOUT_CARD_TYPE_TEXT = 0;

    public int messageLayoutCardType;
}
