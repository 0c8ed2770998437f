// Stand-in for the AVFS key-value store interface.
package com.taobao.alivfssdk.cache;

public interface IAVFSCache {
    boolean setObjectForKey(String key, Object value);

    <T> T objectForKey(String key, Class<T> clazz);
}
