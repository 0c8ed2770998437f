package com.taobao.message.kit.procotol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Body handler of each protocol type (header.type); an unregistered type has none.
 */
public class ProtocolTypeMapping {

    private static final Map<Integer, ProtocolBodyHandler> HANDLERS = new ConcurrentHashMap<>();

    public static void registerProtocolBodyHandler(int type, ProtocolBodyHandler handler) {
        HANDLERS.put(type, handler);
    }

    public static ProtocolBodyHandler getProtocolBodyHandler(int type) {
        return HANDLERS.get(type);
    }
}
