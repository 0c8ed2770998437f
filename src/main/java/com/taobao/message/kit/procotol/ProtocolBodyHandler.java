package com.taobao.message.kit.procotol;

/**
 * Turns the body JSON of one protocol type into its entity.
 */
public interface ProtocolBodyHandler<T> {
    T process(String content);
}
