/*
 * Serializable holder for a list of MessageData results; the list is null until setResult runs and
 * is stored by reference, not copied.
 */
package com.taobao.message.msgboxtree.remote.mtop.querymessagelist;

import java.io.Serializable;
import java.util.List;

public class QueryMessageListData implements Serializable{

    private List<MessageData> result;

    public List<MessageData> getResult() {
        return this.result;
    }
    public void setResult(List<MessageData> result) {
        this.result = result;
    }

}
