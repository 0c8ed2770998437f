package com.taobao.message.kit.network;

import org.json.JSONObject;

/**
 * Turns the data object of an mtop response into the caller's type.
 */
public interface JsonObjectConvert<T> {
    T convert(JSONObject data);
}
