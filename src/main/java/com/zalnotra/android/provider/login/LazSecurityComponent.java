/*
 * Wraps the security SDK's dynamic data store with a memory cache of typed values held in a
 * concurrent map. Puts write to the cache and then the store. Gets return the cached value if
 * present, or read the store and cache the result. Removes clear both. One map serves all four
 * types, so each key must always be used with a single type.
 */
package com.zalnotra.android.provider.login;

import android.os.Process;
import android.text.TextUtils;

import com.zalnotra.android.common.LazGlobal;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.dynamicdatastore.IDynamicDataStoreComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LazSecurityComponent implements ISecurityComponet {

    private static final String TAG = "LazSecurityComponent";

    private IDynamicDataStoreComponent dynamicDataStoreComponent;

    /**
     * Shared by strings, ints, longs and booleans. A key read with a type other than the one it
     * was cached with makes the unboxing cast throw ClassCastException.
     */
    private Map serurityMap = new ConcurrentHashMap();

    public static LazSecurityComponent getInstance() {
        return LazSecurityComponent.SingleHolder.INSTANCE;
    }

    /**
     * If the SDK gives no manager, the component ends its own process instead of going on without
     * a store. Creation happens on the first getInstance call.
     */
    private LazSecurityComponent() {
        if ((SecurityGuardManager.getInstance(LazGlobal.sApplication)) == null) {
            int processId = Process.myPid();
            Process.killProcess(processId);
        }

        dynamicDataStoreComponent = SecurityGuardManager.getInstance(LazGlobal.sApplication).getDynamicDataStoreComp();

    }

    @Override
    public int putString(String key, String value) {
        setValue(key, value);
        return dynamicDataStoreComponent.putString(key, value);
    }

    @Override
    public String getString(String key) {
        // A cached key wins even if the store was changed by other code since.
        if (serurityMap.containsKey(key)) {
            return (String) getValue(key);
        }
        String result = dynamicDataStoreComponent.getString(key);
        // Only non-empty strings are cached, so empty or missing values reach the store again on
        // each call.
        if (!TextUtils.isEmpty(result)) {
            setValue(key, result);
        }
        return result;
    }

    @Override
    public void removeString(String key) {
        removeValue(key);
        dynamicDataStoreComponent.removeString(key);
    }

    @Override
    public int putInt(String key, int value) {
        setValue(key, value);
        return dynamicDataStoreComponent.putInt(key, value);
    }

    @Override
    public int getInt(String key) {
        if (serurityMap.containsKey(key)) {
            return (int) getValue(key);
        }
        // Unlike strings, whatever the store returns is cached, including the value for an absent
        // key. Later calls then stop reading the store.
        int result = dynamicDataStoreComponent.getInt(key);
        setValue(key, result);
        return result;
    }

    @Override
    public void removeInt(String key) {
        serurityMap.remove(key);
        dynamicDataStoreComponent.removeInt(key);
    }

    @Override
    public int putLong(String key, long value) {
        setValue(key, value);
        return dynamicDataStoreComponent.putLong(key, value);
    }

    @Override
    public long getLong(String key) {
        if (serurityMap.containsKey(key)) {
            return (long) getValue(key);
        }
        long result = dynamicDataStoreComponent.getLong(key);
        setValue(key, result);
        return result;
    }

    @Override
    public void removeLong(String key) {
        removeValue(key);
        dynamicDataStoreComponent.removeLong(key);
    }

    @Override
    public int putBoolean(String key, boolean value) {
        setValue(key, value);
        return dynamicDataStoreComponent.putBoolean(key, value);
    }

    @Override
    public boolean getBoolean(String key) {
        if (serurityMap.containsKey(key)) {
            return (boolean) getValue(key);
        }

        boolean result = dynamicDataStoreComponent.getBoolean(key);
        setValue(key, result);
        return result;
    }

    @Override
    public void removeBoolean(String key) {
        removeValue(key);
        dynamicDataStoreComponent.removeBoolean(key);
    }

    private Object getValue(String key) {

        return serurityMap.get(key);
    }

    /**
     * ConcurrentHashMap rejects null values, so nulls are never cached.
     */
    private void setValue(String key, Object value) {
        if (value == null) {
            return;
        }
        serurityMap.put(key, value);

    }

    private void removeValue(String key) {
        serurityMap.remove(key);
    }

    /**
     * Always true; caching in the map does not depend on this flag.
     */
    @Override
    public boolean enableMemoryCache() {
        return true;
    }

    private static class SingleHolder {
        private static final LazSecurityComponent INSTANCE = new LazSecurityComponent();
    }
}
