package com.taobao.message.platform.service.impl;

import java.util.List;

/**
 * Posts the change events of a message action (read, delete ...) to the listeners of the account.
 */
public interface IEventPoster {
    void postMessageUpdateEvent(String type, boolean isSuccess, List data);
}
