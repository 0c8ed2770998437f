/*
 * Contract for anything that can display a notification for a message.
 */
package com.zalnotra.msg.ui.notification.notify;

import com.taobao.message.ripple.datasource.dataobject.Message;

/**
 * the message notification
 */
public interface IMessageNotification {

    void showNotification(Message message);

}
