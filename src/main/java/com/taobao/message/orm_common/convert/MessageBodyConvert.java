package com.taobao.message.orm_common.convert;

import com.alibaba.fastjson.JSON;
import com.taobao.message.orm_common.model.ChatMessageBody;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Stores a message body as its JSON text.
 */
public class MessageBodyConvert implements PropertyConverter<ChatMessageBody, String> {

    @Override
    public ChatMessageBody convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return JSON.parseObject(databaseValue, ChatMessageBody.class);
    }

    @Override
    public String convertToDatabaseValue(ChatMessageBody entityProperty) {
        return entityProperty == null ? null : JSON.toJSONString(entityProperty);
    }
}
