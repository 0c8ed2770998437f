/*
 * Holds values for one execution in two places: a flat map by string key, and a two-level map
 * keyed first by node Code and then by string key. Both maps are created lazily on the first put,
 * so any get before a put returns null.
 */
package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.code.Code;

import java.util.HashMap;
import java.util.Map;

class ExecutorStoreImpl implements ExecuteStore {

    private Map<String, Object> mValueMap;
    private Map<Code, Map<String, Object>> mTreeValueMap;

    @Override
    public <S> void put(String key, S value) {
        if (mValueMap == null) {
            mValueMap = new HashMap<>(4);
        }

        mValueMap.put(key, value);
    }

    @Override
    public <S> S get(String key) {

        if (mValueMap == null) {
            return null;
        }

        // The cast is unchecked, so asking for a type other than the one stored fails at the
        // caller's assignment, not here.
        return (S) mValueMap.get(key);
    }

    @Override
    public <S> void put(Code code, String key, S value) {

        if (mTreeValueMap == null) {
            mTreeValueMap = new HashMap<>(4);
        }

        // Each code gets its own inner map on its first put, so equal keys under different codes
        // never overwrite each other.
        Map<String, Object> map = mTreeValueMap.get(code);
        if (map == null) {
            map = new HashMap<>(4);
            mTreeValueMap.put(code, map);
        }

        map.put(key, value);
    }

    @Override
    public <S> S get(Code code, String key) {
        if (mTreeValueMap == null) {
            return null;
        }

        Map<String, Object> map = mTreeValueMap.get(code);
        if (map == null) {
            return null;
        }

        return (S) map.get(key);
    }
}
