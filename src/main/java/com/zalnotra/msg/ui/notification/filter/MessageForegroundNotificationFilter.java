/*
 * Rejects every message, so any notification gated by this filter is never shown.
 */
package com.zalnotra.msg.ui.notification.filter;

import com.taobao.message.ripple.datasource.dataobject.Message;

public class MessageForegroundNotificationFilter implements IMessageNotificationFilter {


    @Override
    public boolean needShowNotification(Message message) {
        return false;
    }
}
