package com.taobao.message.kit.network;

import java.util.Map;

/**
 * Answer of a map-based request: a result code and the result map.
 */
public interface IResultListener {
    void onResult(int resultCode, Map<String, Object> result);
}
