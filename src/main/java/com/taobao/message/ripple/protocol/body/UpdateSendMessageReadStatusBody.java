/*
 * Payload giving a user id, session id and offset for sent-message read status.
 */
package com.taobao.message.ripple.protocol.body;

public class UpdateSendMessageReadStatusBody {

    public String uid;
    public String sid;
    public long offset;
}
