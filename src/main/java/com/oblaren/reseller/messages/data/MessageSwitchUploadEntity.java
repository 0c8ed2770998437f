/*
 * Response body of the switch update request with a single result string, plus a factory the
 * generic model code uses to create empty instances.
 */
package com.oblaren.reseller.messages.data;

import com.oblaren.reseller.middleware.mvvm.entity.BaseEntity;
import com.oblaren.reseller.middleware.mvvm.entity.Factory;

public class MessageSwitchUploadEntity extends BaseEntity{

    String result;

    public static class FactoryImpl implements Factory<MessageSwitchUploadEntity> {
        public MessageSwitchUploadEntity creat() {
            return new MessageSwitchUploadEntity();
        }
    }
}
