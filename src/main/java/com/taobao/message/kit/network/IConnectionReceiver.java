package com.taobao.message.kit.network;

import java.util.Map;

/**
 * Receives the pushes of one action from a connection (AccsConnectionAdapter.registerReceiver).
 */
public interface IConnectionReceiver {
    void onReceive(String action, Map<String, Object> headers);
}
