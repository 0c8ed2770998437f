/*
 * Unbounded in-memory cache backed by a ConcurrentHashMap. Entries stay until remove or invalid()
 * drops them. put ignores a null key or value, and get returns null for a null key, because
 * ConcurrentHashMap rejects nulls.
 */
package com.taobao.message.kit.cache;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ForeverMemoryCache<KEY,VALUE> implements MemoryCache<KEY,VALUE> {
    private Map<KEY,VALUE> cacheMap = new ConcurrentHashMap<>();

    @Override
    public void put(KEY key, VALUE value){
        if(key == null || value == null){
            return;
        }
        cacheMap.put(key,value);
    }

    @Override
    public VALUE get(KEY key){
        if(key == null){
            return null;
        }
        return cacheMap.get(key);
    }

    @Override
    public int size(){
        return cacheMap.size();
    }

    @Override
    public void invalid(){
        cacheMap.clear();
    }

    @Override
    public Collection<VALUE> valueSet(){
        // Returns the map's live values view, not a copy. Later puts, removals and invalid() show
        // through it.
        return cacheMap.values();
    }

    /**
     * Not guarded for null like put and get. ConcurrentHashMap.remove throws NullPointerException
     * on a null key.
     */
    public void remove(KEY key) {
        cacheMap.remove(key);
    }
}
