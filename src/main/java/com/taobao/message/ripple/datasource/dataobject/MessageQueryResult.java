package com.taobao.message.ripple.datasource.dataobject;

import java.util.List;

/**
 * Messages of a page and the time range of the stored segment they came from (-1 when none).
 */
public class MessageQueryResult {
    private List<Message> messages;
    private long segmentStartTime;
    private long segmentEndTime;

    public List<Message> getMessages() {
        return messages;
    }

    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    public long getSegmentStartTime() {
        return segmentStartTime;
    }

    public void setSegmentStartTime(long segmentStartTime) {
        this.segmentStartTime = segmentStartTime;
    }

    public long getSegmentEndTime() {
        return segmentEndTime;
    }

    public void setSegmentEndTime(long segmentEndTime) {
        this.segmentEndTime = segmentEndTime;
    }

    @Override
    public String toString() {
        return "MessageQueryResult{messages=" + messages + ", segmentStartTime=" + segmentStartTime
                + ", segmentEndTime=" + segmentEndTime + "}";
    }
}
