/*
 * Callbacks for seller and buyer avatar clicks, each returning a boolean.
 */
package com.zalnotra.msg.component.message.base;

public interface MessageViewEvent {
    boolean onSellerAvatarClick();
    boolean onBuyerAvatarClick();
}
