/*
 * Keeps system chat messages from notifying. Only chat bodies whose template type is not 2 are
 * shown. A null body or a non-chat body is suppressed because the flag starts false.
 */
package com.zalnotra.msg.ui.notification.filter;

import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.ChatMessageBody;
import com.taobao.message.ripple.datasource.dataobject.Message;

/**
 * system message no need notification
 */
public class SystemMessageNotificationFilter implements IMessageNotificationFilter{
    public static final String TAG = "notifyFilter";

    @Override
    public boolean needShowNotification(Message message) {
        // Starts false, so anything other than a chat body with template type other than 2 is
        // rejected.
        boolean show = false;
        if (null != message.getBody() && message.getBody() instanceof ChatMessageBody) {
            ChatMessageBody body = (ChatMessageBody) message.getBody();
            MessageLog.d(TAG, "templateType = " + String.valueOf(body.getTemplateType()));
            //template 2 is system message
            if (body.getTemplateType() != 2) {
                show = true;
            }
        }
        return show;
    }
}
