package com.zalnotra.msg.ui.notification.filter;

import com.taobao.message.ripple.datasource.dataobject.Message;

/**
 * to filter the message notification
 */
public interface IMessageNotificationFilter {

    /**
     * to check if need to show notification
     */
    public boolean needShowNotification(Message message);

}
