package com.taobao.message.ripple.protocol;

import com.taobao.message.kit.procotol.ProtocolTypeMapping;
import com.taobao.message.ripple.protocol.handler.MessageBodyHandler;
import com.taobao.message.ripple.protocol.handler.SessionBodyHandler;

/**
 * Registers ripple's protocol body handlers: type 1 new message, type 12 session
 * (the two types MessageSyncTaskFactory takes).
 */
public class RippleProtocolRegister {

    public static final int TYPE_MESSAGE = 1;
    public static final int TYPE_SESSION = 12;

    public static void registerRippleBodyHandler() {
        ProtocolTypeMapping.registerProtocolBodyHandler(TYPE_MESSAGE, new MessageBodyHandler());
        ProtocolTypeMapping.registerProtocolBodyHandler(TYPE_SESSION, new SessionBodyHandler());
    }
}
