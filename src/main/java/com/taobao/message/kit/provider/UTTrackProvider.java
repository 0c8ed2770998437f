package com.taobao.message.kit.provider;

import java.util.Map;

/**
 * User tracking events supplied by the host.
 */
public interface UTTrackProvider {
    void commitCustomUTEvent(String command, int eventId, String arg1, String arg2, String arg3, Map<String, String> args);

    void commitClickEvent(String pageName, String arg1, Map<String, String> args);
}
