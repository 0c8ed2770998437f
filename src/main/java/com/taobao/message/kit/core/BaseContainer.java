package com.taobao.message.kit.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of instances by type and account identifier.
 */
public class BaseContainer extends BaseLazySingleInstance<BaseContainer> {

    private final Map<String, Object> mInstances = new ConcurrentHashMap<>();

    public <T> void register(Class<T> clazz, String identifier, T instance) {
        if (clazz == null || instance == null) {
            return;
        }
        mInstances.put(key(clazz, identifier), instance);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> clazz, String identifier) {
        if (clazz == null) {
            return null;
        }
        return (T) mInstances.get(key(clazz, identifier));
    }

    private static String key(Class<?> clazz, String identifier) {
        return clazz.getName() + "|" + identifier;
    }

    @Override
    protected BaseContainer costlyIdempotentOperation() {
        return this;
    }
}
