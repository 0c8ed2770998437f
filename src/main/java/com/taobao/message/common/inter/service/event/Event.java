package com.taobao.message.common.inter.service.event;

/**
 * Event of the SDK's event channels: type (an EventType name), name, the content and up to three
 * extra arguments. A sticky event is kept by the channel and handed to listeners added later.
 */
public class Event<T> {
    public String type;
    public String name;
    public Object content;
    public Object arg1;
    public Object arg2;
    public Object arg3;
    public boolean isSticky;

    public static <T> Event<T> obtain(String type, String name, T content) {
        Event<T> event = new Event<>();
        event.type = type;
        event.name = name;
        event.content = content;
        return event;
    }

    @Override
    public String toString() {
        return "Event{type=" + type + ", name=" + name + ", content=" + content + ", arg1=" + arg1 + "}";
    }
}
