/*
 * Lookup of typed configuration values by string key.
 */
package com.zalnotra.core.configs;

public interface ConfigService {
    boolean getBooleanKey(String key);

    long getLongKey(String key);

    String getStringKey(String key);
}
