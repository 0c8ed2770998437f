package com.taobao.message.kit.provider;

/**
 * Remote switches and settings supplied by the host.
 */
public interface ConfigurableInfoProvider {
    boolean isDowngrade();

    String getConfig(String key, String defaultValue);

    String getOrangeConfig(String key, String defaultValue);

    String getOrangeConfig(String namespace, String key, String defaultValue);
}
