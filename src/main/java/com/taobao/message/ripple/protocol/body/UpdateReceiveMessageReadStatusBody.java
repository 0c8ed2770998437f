/*
 * Payload giving a session id and an offset for received-message read status.
 */
package com.taobao.message.ripple.protocol.body;

public class UpdateReceiveMessageReadStatusBody {
    public String sid;
    public long offset;
}
