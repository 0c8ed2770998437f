// Stand-in for the security guard dynamic data store: keeps values per key on disk (the app's private preferences).
package com.taobao.wireless.security.sdk.dynamicdatastore;

import android.content.Context;
import android.content.SharedPreferences;

public class IDynamicDataStoreComponent {

    private final SharedPreferences store;

    public IDynamicDataStoreComponent(Context context) {
        store = context.getSharedPreferences("security_guard_dynamic_store", Context.MODE_PRIVATE);
    }

    public int putString(String key, String value) {
        return store.edit().putString(key, value).commit() ? 1 : 0;
    }

    public String getString(String key) {
        try {
            return store.getString(key, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    public void removeString(String key) {
        store.edit().remove(key).commit();
    }

    public int putInt(String key, int value) {
        return store.edit().putInt(key, value).commit() ? 1 : 0;
    }

    public int getInt(String key) {
        try {
            return store.getInt(key, 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    public void removeInt(String key) {
        store.edit().remove(key).commit();
    }

    public int putLong(String key, long value) {
        return store.edit().putLong(key, value).commit() ? 1 : 0;
    }

    public long getLong(String key) {
        try {
            return store.getLong(key, 0L);
        } catch (ClassCastException e) {
            return 0L;
        }
    }

    public void removeLong(String key) {
        store.edit().remove(key).commit();
    }

    public int putBoolean(String key, boolean value) {
        return store.edit().putBoolean(key, value).commit() ? 1 : 0;
    }

    public boolean getBoolean(String key) {
        try {
            return store.getBoolean(key, false);
        } catch (ClassCastException e) {
            return false;
        }
    }

    public void removeBoolean(String key) {
        store.edit().remove(key).commit();
    }
}
