package com.taobao.message.msgboxtree.task.action.data;

import com.taobao.message.ripple.datasource.dataobject.Message;
import java.util.List;

/**
 * Data of a send task: the messages and the send type.
 */
public class AddMessageData {

    private List<Message> messages;
    private int type;

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
