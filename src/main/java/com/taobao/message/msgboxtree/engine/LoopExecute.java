package com.taobao.message.msgboxtree.engine;

/**
 * Marker interface only; it declares no methods.
 */
public interface LoopExecute {
}
