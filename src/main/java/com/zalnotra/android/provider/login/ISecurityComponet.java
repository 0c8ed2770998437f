/*
 * Declares typed put, get and remove operations on string keys for strings, ints, longs and
 * booleans. Each put returns an int status.
 */
package com.zalnotra.android.provider.login;

public interface ISecurityComponet {

    int putString(String key, String string);

    String getString(String key);

    void removeString(String key);

    int putInt(String key, int i);

    int getInt(String key);

    void removeInt(String key);

    int putLong(String key, long value);

    long getLong(String key);

    void removeLong(String key);

    int putBoolean(String key, boolean value);

    boolean getBoolean(String key);

    void removeBoolean(String key);

    /**
     * 启动内存缓存
     */
    boolean enableMemoryCache();


}
