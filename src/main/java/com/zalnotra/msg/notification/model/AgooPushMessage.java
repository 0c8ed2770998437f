package com.zalnotra.msg.notification.model;

import java.io.Serializable;

/**
 * A push as received: the push channel's message id and the parsed body.
 */
public class AgooPushMessage implements Serializable {
    private String messageId;
    private AgooPushMessageBody body;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public AgooPushMessageBody getBody() {
        return body;
    }

    public void setBody(AgooPushMessageBody body) {
        this.body = body;
    }
}
