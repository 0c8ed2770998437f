/*
 * Process-wide container where per-identifier services, such as the message box and message
 * services, are registered.
 */
package com.taobao.message.platform;

import com.taobao.message.kit.core.BaseContainer;

public class ServiceBus extends BaseContainer {

    private static class SingletonHolder {
        private static ServiceBus instance = new ServiceBus();
    }

    public static ServiceBus getInstance() {

        return (ServiceBus) SingletonHolder.instance.getLazy();
    }


}
