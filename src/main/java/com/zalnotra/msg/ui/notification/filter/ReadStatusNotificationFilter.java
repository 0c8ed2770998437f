/*
 * Lets a newly received message notify only while it is unread. A chat body whose read status is
 * not 0 is suppressed. A null body or a non-chat body stays shown because the flag starts true.
 */
package com.zalnotra.msg.ui.notification.filter;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.ripple.datasource.dataobject.Message;

/**
 * @Description: On receiving a new incoming message. send notifications only when the message has not been read
 */
public class ReadStatusNotificationFilter implements IMessageNotificationFilter {
    public static final String TAG = "notifyFilter";
    @Override
    public boolean needShowNotification(Message message) {
        boolean show = true;
        if (null != message.getBody() && message.getBody() instanceof ChatMessageBody) {
            ChatMessageBody body = (ChatMessageBody) message.getBody();
            // Logs only whether the status equals 0, e.g. "false" for status 1, and not the status
            // itself.
            MessageLog.d(TAG, "message.readStatus = " + String.valueOf(body.getReadStatus() == 0));
            //未读状态为0，非0则不发送通知
            if (body.getReadStatus() != 0) {
                show = false;
            }
        }

        return show;
    }



}
