/*
 * Response of the message list query: tab entries, the message list and a first-page flag. Both
 * lists are kept non-null from construction, so readers can iterate without null checks. The
 * nested factory lets the generic model code create empty instances.
 */
package com.oblaren.reseller.messages.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

import java.util.ArrayList;
import java.util.List;

public class QueryMessageEntity extends BaseEntity {

    public List<MessageEntrance> entrance;
    public List<MessageItem> messageList;

    /**
     * Defaults to false and is not set anywhere in this class.
     */
    public boolean isFirstPage = false;

    public QueryMessageEntity() {
        // Both lists are non-null as soon as an instance exists.
        makeDataSafe();
    }

    /**
     * Replaces only lists that are null and leaves existing ones untouched, so it can be called
     * again after the fields are overwritten.
     */
    public void makeDataSafe() {
        if(entrance == null){
            entrance =new ArrayList<>();
        }
        if(messageList == null){
            messageList = new ArrayList<>();
        }
    }

    public static class FactoryImpl implements Factory<QueryMessageEntity> {
        public QueryMessageEntity creat() {
            return new QueryMessageEntity();
        }
    }
}
