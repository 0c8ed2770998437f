/*
 * Wraps a Volley Cache and records each key that is written, or read with a hit, so entries can be
 * found and removed by substring. Reads, writes, removal and clearing are synchronized and keep
 * the key set in step with the wrapped cache, while initialize and invalidate pass straight
 * through. Keys already stored before this wrapper saw them stay untracked until a get hits them.
 */
package com.zalnotra.core.network.api;

import androidx.annotation.NonNull;

import com.android.volley.Cache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Cache delegation that keep track of keys
 */
public class ExtendedCache implements Cache, KeyMatcherCache {
    private Cache cache;
    /**
     * A set, so repeated puts or hits of one key keep a single entry.
     */
    private Set<String> keyList;

    public ExtendedCache(@NonNull Cache cache) {
        this.cache = cache;
        keyList = new HashSet<>();
    }

    @Override
    public synchronized Entry get(String key) {
        try {
            Entry entry = cache.get(key);
            if (entry != null) {
                if (!keyList.contains(key)) {
                    keyList.add(key);
                }
            }
            return entry;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        cache.put(key, entry);
        keyList.add(key);
    }

    @Override
    public void initialize() {
        // Every Throwable is swallowed, so a failed initialize leaves the cache usable with
        // whatever state it has.
        try {
            cache.initialize();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void invalidate(String key, boolean fullExpire) {
        // The key stays tracked because the entry still exists, only marked expired.
        cache.invalidate(key, fullExpire);
    }

    @Override
    public synchronized void remove(String key) {
        cache.remove(key);
        keyList.remove(key);
    }

    @Override
    public synchronized void clear() {
        cache.clear();
        keyList.clear();
    }

    @Override
    public synchronized void removeEntryByPattern(@NonNull String... keyPatterns) {
        // Matches are collected first and removed afterwards, because calling remove while
        // iterating keyList would throw ConcurrentModificationException.
        List<String> keysToBeRemoved = new ArrayList<>();
        for (String key : keyList) {
            if (isContain(key, keyPatterns)) {
                keysToBeRemoved.add(key);
            }
        }
        for (String keyToBeRemoved : keysToBeRemoved) {
            remove(keyToBeRemoved);
        }
    }

    /**
     * A key matches only if it contains every pattern: key a/b?x with patterns a and x matches,
     * with a and z it does not, and an empty pattern array matches every key.
     */
    private boolean isContain(@NonNull String key, @NonNull String[] keyPatterns) {
        for (String keyPattern : keyPatterns) {
            if (!key.contains(keyPattern)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public synchronized boolean isStoredPattern(String _keyPattern) {
        for (String keyPattern : keyList) {
            if (keyPattern.contains(_keyPattern)) {
                return true;
            }
        }
        return false;
    }

}
