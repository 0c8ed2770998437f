package com.taobao.message.opensdk.component.msgflow.message;

import java.util.Map;

/**
 * Turns a message's data (and its local data) into the content its view shows.
 */
public interface MessageContentConverter<T> {
    T convert(Map<String, Object> data, Map<String, String> localData);
}
