/*
 * Response body of the switch query: a list of MessageSwitch entries, plus a factory the generic
 * model code uses to create empty instances.
 */
package com.oblaren.reseller.messages.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

import java.util.ArrayList;
import java.util.List;

public class MessageSwitchEntity extends BaseEntity{

    /**
     * Starts as an empty list, so a newly created entity never has a null list.
     */
    public List<MessageSwitch> result = new ArrayList<>();

    public static class FactoryImpl implements Factory<MessageSwitchEntity> {
        public MessageSwitchEntity creat() {
            return new MessageSwitchEntity();
        }
    }
}
