/*
 * Payload naming a message by session and message id, plus fields to update.
 */
package com.taobao.message.ripple.protocol.body;

import java.util.Map;

public class UpdateMessageBody {
    public String sid;
    public String mid;
    public Map<String,Object> updateData;
}
