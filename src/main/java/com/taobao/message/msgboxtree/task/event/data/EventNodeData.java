package com.taobao.message.msgboxtree.task.event.data;

import java.util.List;

/**
 * Content of an event task: what kind of entities it carries (0 folder, 1 session, 2 message) and the list of them.
 */
public class EventNodeData<T> {

    private int type;
    private List<T> contentList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<T> getContentList() {
        return contentList;
    }

    public void setContentList(List<T> contentList) {
        this.contentList = contentList;
    }
}
