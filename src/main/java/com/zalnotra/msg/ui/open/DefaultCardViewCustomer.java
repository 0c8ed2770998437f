/*
 * Fallback card customer handed out by the manager; it supplies no MessageViewBind and returns
 * null.
 */
package com.zalnotra.msg.ui.open;

import com.zalnotra.msg.ui.component.messageflow.message.MessageViewBind;

public class DefaultCardViewCustomer implements ICardViewCustomer {
    @Override
    public MessageViewBind getMessageViewBind() {
        return null;
    }
}
