package com.taobao.message.ripple.network.opensession;

/**
 * Answer of OpenSessionRequest: the session as protocol data (ProtocolParser.process).
 */
public class OpenSessionResponseData {
    public String session;
}
