/*
 * Decides from the read status whether a message may notify. Chat bodies are shown only when their
 * read status is 0. Messages with no body or with a non-chat body are always allowed through.
 */
package com.zalnotra.msg.ui.notification.filter;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.ripple.datasource.dataobject.Message;

/**
 * CEM会话通知过滤：只有未读状态为0的消息才发送通知
 */

public class CEMMessageNotificationFilter implements IMessageNotificationFilter{
    private String TAG = "CEMMessageNotificationFilter";
    @Override
    public boolean needShowNotification(Message message) {
        boolean show = true;
        if (null != message.getBody() && message.getBody() instanceof ChatMessageBody) {
            ChatMessageBody body = (ChatMessageBody) message.getBody();
            // Logs whether the status equals 0, for example "true" for status 0, rather than the
            // status value itself.
            MessageLog.d(TAG, "message.readStatus = " + String.valueOf(body.getReadStatus() == 0));
            //未读状态为0，非0则不发送通知
            if (body.getReadStatus() != 0) {
                show = false;
            }
        }

        return show;
    }
}
