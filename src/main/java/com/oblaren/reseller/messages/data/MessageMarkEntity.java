/*
 * Response body of the mark-as-read request, holding a list of message ids; the nested factory
 * lets the generic model code create empty instances.
 */
package com.oblaren.reseller.messages.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

import java.util.List;

public class MessageMarkEntity extends BaseEntity{

    public List<String> messageIds;

    public static class FactoryImpl implements Factory<MessageMarkEntity> {
        public MessageMarkEntity creat() {
            return new MessageMarkEntity();
        }
    }
}
