package com.taobao.message.kit.core;

/**
 * The SDK's registry of per-account services (repositories, engines, event channels ...).
 */
public class Module extends BaseContainer {

    private static class SingletonHolder {
        private static Module instance = new Module();
    }

    public static Module getInstance() {
        return (Module) SingletonHolder.instance.getLazy();
    }
}
