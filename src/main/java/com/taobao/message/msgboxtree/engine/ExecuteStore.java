package com.taobao.message.msgboxtree.engine;

import com.taobao.message.common.code.Code;

/**
 * Values that the handlers of one task execution share, by key, or by node code and key.
 */
public interface ExecuteStore {
    <S> void put(String key, S value);

    <S> S get(String key);

    <S> void put(Code code, String key, S value);

    <S> S get(Code code, String key);
}
