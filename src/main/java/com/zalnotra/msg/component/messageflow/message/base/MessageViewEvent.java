/*
 * Callbacks a hosting context implements to react to avatar taps.
 */
package com.zalnotra.msg.component.messageflow.message.base;

public interface MessageViewEvent {
    public boolean onBuyerAvatarClick();

    public boolean onSellerAvatarClick();
}
